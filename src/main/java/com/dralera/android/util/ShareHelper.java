/*
 * Collects what to share (title, label, content, link, type) through setters. share() then shows a
 * dialog of channels, and onClick sends the share the chosen way. For an image share the view is
 * captured to a file first, falling back to text if that fails. QQ and Qzone go through
 * QqShareHelper's static fields, WeChat through its SDK request, Weibo through ShareSDK, and "更多"
 * through the system chooser.
 */
package com.dralera.android.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;

import com.dralera.android.AppContext;
import com.dralera.android.analytics.Analytics;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import java.io.FileNotFoundException;

/**
 * Shares a text, a link or a screenshot of a view to QQ, Qzone, WeChat, WeChat Moments, Weibo or
 * any app that takes a send intent, as the user picks.
 */
public final class ShareHelper implements DialogInterface.OnClickListener {

	public static enum ShareType {
		TEXT, IMAGE, WEB
	}

	/**
	 * Order matters: onClick maps indexes 0 and 1 to QQ, 2 and 3 to WeChat, 4 to Weibo and 5 to
	 * the chooser.
	 */
	private static final String[] CHANNELS = { "QQ好友", "QQ空间", "微信好友", "微信朋友圈", "新浪微博", "更多" };
	/**
	 * The QQ icon set when this class is initialised; QQ shares without an image use it as their
	 * picture.
	 */
	private static final String QQ_ICON = QqShareHelper.imageUrl;

	private final Activity activity;
	private final View view;
	private ShareType shareType;
	/**
	 * Defaults for when no setter runs: title and content come from the app config, and the link
	 * is the app's page.
	 */
	private String title = AppContext.config.getLabel();
	private String label = "分享";
	private String content = AppContext.config.getName();
	private String url = "http://www.study-app.example/app";
	/**
	 * Analytics label for each pick; when it is null the title is used instead.
	 */
	private String category;
	private String imagePath;

	public ShareHelper(Activity activity) {
		this(activity, null);
	}

	/** The view is captured for an image share, which is the default when a view is given. */
	public ShareHelper(Activity activity, View view) {
		this.activity = activity;
		this.view = view;
		shareType = view == null ? ShareType.TEXT : ShareType.IMAGE;
	}

	/** Shares a question's page, as the exercise screens do. */
	public static void share(Activity activity, String qid) {
		// A WEB share whose link ends with the question id.
		ShareHelper helper = new ShareHelper(activity);
		helper.setTitle("练习题分享");
		helper.setContent("分享", "哎哟, 这题目太经典了 , 征服它中考多10分啊, 么么哒",
				"http://www.quizhub.example/tiku/show/" + qid);
		helper.setShareType(ShareType.WEB);
		helper.share();
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setContent(String label, String content) {
		this.label = label;
		this.content = content;
	}

	public void setContent(String label, String content, String url) {
		setContent(label, content);
		this.url = url;
	}

	/**
	 * Same as the two-argument setContent; the link is left unchanged.
	 */
	public void setShareText(String label, String content) {
		setContent(label, content);
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public void setShareType(ShareType shareType) {
		this.shareType = shareType;
	}

	public void share() {
		// Web pages call this from their script thread; views and dialogs need the main thread.
		if (Looper.myLooper() != Looper.getMainLooper()) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					share();
				}
			});
			return;
		}
		// The capture happens here, so the picture shows the view as it is when the dialog opens.
		// A failed capture makes this helper a text share for every later call.
		if (shareType == ShareType.IMAGE) {
			imagePath = ScreenshotHelper.captureView(view);
			if (imagePath == null) {
				shareType = ShareType.TEXT;
			}
		}
		new AlertDialog.Builder(activity).setTitle(label).setItems(CHANNELS, this).show();
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Analytics.trackEvent("share", category != null ? category : title, CHANNELS[which], 3);
		// Index 1 is Qzone and index 3 is Moments, so one comparison picks the variant.
		if (which < 2) {
			shareToQq(which == 1);
		} else if (which < 4) {
			shareToWeixin(which == 3);
		} else if (which == 4) {
			shareToWeibo();
		} else {
			shareToSystem();
		}
	}

	/**
	 * QqShareHelper is configured through static fields, so each of these values stays in place
	 * until the next QQ share overwrites it.
	 */
	private void shareToQq(boolean qzone) {
		boolean image = shareType == ShareType.IMAGE;
		QqShareHelper.shareTarget = qzone ? QqShareHelper.ShareTarget.SHARETOQZONE
				: QqShareHelper.ShareTarget.SHARETOQQ;
		QqShareHelper.shareTitle = title;
		QqShareHelper.summary = content;
		QqShareHelper.targetUrl = url;
		// Type 5 sends a local image alone to QQ; type 1 is a titled link with a picture.
		QqShareHelper.reqType = image && !qzone ? 5 : 1;
		// Image shares send the captured file; all others send the stored icon.
		QqShareHelper.imageUrl = image ? imagePath : QQ_ICON;
		QqShareHelper.listener = new QqShareListener(activity);
		new QqShareHelper().share(activity);
	}

	private void shareToWeixin(boolean timeline) {
		// Installation is checked with an unregistered api, and the app is registered only once
		// WeChat is found, as in bindWeixin.
		if (!AccountBindHelper.getWeixinApi(false).isWXAppInstalled()) {
			Toast.makeText(activity, "还没有安装微信哦", Toast.LENGTH_SHORT).show();
			return;
		}
		IWXAPI api = AccountBindHelper.getWeixinApi(true);
		WXMediaMessage.IMediaObject object;
		// Image shares send the file path, web shares the link and text shares the content. Title
		// and description go on every message.
		if (shareType == ShareType.IMAGE) {
			WXImageObject imageObject = new WXImageObject();
			imageObject.imagePath = imagePath;
			object = imageObject;
		} else if (shareType == ShareType.WEB) {
			object = new WXWebpageObject(url);
		} else {
			object = new WXTextObject(content);
		}
		WXMediaMessage message = new WXMediaMessage(object);
		message.title = title;
		message.description = content;
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The current time in milliseconds serves as the transaction, so each request gets its own
		// value.
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = message;
		// WXSceneTimeline posts to Moments; WXSceneSession sends to a chat.
		req.scene = timeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
		api.sendReq(req);
	}

	private void shareToWeibo() {
		ShareSDK.initSDK(activity);
		SinaWeibo.ShareParams sp = new SinaWeibo.ShareParams();
		// Only the text field carries a link, so web shares put the link after the content,
		// separated by a space.
		sp.text = shareType == ShareType.WEB ? content + " " + url : content;
		if (shareType == ShareType.IMAGE) {
			sp.imagePath = imagePath;
		}
		ShareSDK.getPlatform(activity, SinaWeibo.NAME).share(sp);
	}

	private void shareToSystem() {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.putExtra(Intent.EXTRA_SUBJECT, title);
		// Web shares carry the content, a space, then the link.
		intent.putExtra(Intent.EXTRA_TEXT, shareType == ShareType.WEB ? content + " " + url : content);
		intent.setType("text/plain");
		if (shareType == ShareType.IMAGE) {
			// Other apps may not read a file of this app, so the image goes through the media store.
			try {
				// insertImage returns null on failure, and the intent then stays a plain text
				// share.
				String uri = MediaStore.Images.Media.insertImage(activity.getContentResolver(), imagePath, title, null);
				if (uri != null) {
					intent.setType("image/png");
					intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(uri));
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}
		// The label titles the chooser as well as the channel dialog.
		activity.startActivity(Intent.createChooser(intent, label));
	}

	/** Shows the QQ or Qzone share's answer as a toast, as the Weibo share does. */
	static final class QqShareListener implements IUiListener {
		final Activity activity;

		QqShareListener(Activity activity) {
			this.activity = activity;
		}

		@Override
		public void onComplete(Object response) {
			show("成功分享");
		}

		@Override
		public void onError(UiError error) {
			show("分享失败");
		}

		@Override
		public void onCancel() {
			show("取消分享");
		}

		/**
		 * Toasts are posted to the UI thread, whichever thread the QQ SDK answers on.
		 */
		private void show(final String message) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
				}
			});
		}
	}
}
