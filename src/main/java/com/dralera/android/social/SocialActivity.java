/*
 * Shares content to Weibo through the Weibo share SDK and reports the outcome. On a fresh start it
 * reads the type, description and optional targetUrl or imagePath extras, builds a text, webpage
 * or image message and sends it. When restored from saved state it only passes the intent to the
 * SDK for response handling. Results reach onResponse, which toasts the outcome, logs failures and
 * finishes the activity.
 */
package com.dralera.android.social;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.Toast;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMessage;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.utils.Utility;
import com.dralera.android.R;
import com.dralera.android.analytics.Analytics;
import com.dralera.android.util.ShareHelper.ShareType;
import com.dralera.android.util.Logger;

public class SocialActivity extends Activity implements IWeiboHandler.Response {
	/**
	 * Set in onCreate; onNewIntent uses it, so it must not be cleared before a response arrives.
	 */
	private IWeiboShareAPI  weiboApi = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		weiboApi = WeiboShareSDK.createWeiboAPI(this, "YOUR_WEIBO_APP_KEY", false);
		weiboApi.registerApp();
		
		// A recreated activity only processes the response and does not build or send the share
		// again.
		if (savedInstanceState != null) {
			weiboApi.handleWeiboResponse(getIntent(), this);
		}else {
			Intent param = getIntent();
			if (param != null) {
				ShareType ct = (ShareType) param.getSerializableExtra("type");
				String message = param.getStringExtra("description");
		        WeiboMessage weiboMessage = new WeiboMessage();
		        // A missing or unreadable "type" falls back to plain text.
		        if (ct == null) {
		        	ct = ShareType.TEXT;
		        }
		        switch (ct) {
		        case TEXT: {
			        TextObject textObject = new TextObject();
				    textObject.text = message;
				    weiboMessage.mediaObject = textObject;
		        }break;
		        case WEB:{
		        	WebpageObject mediaObject = new WebpageObject();
		            // Each share gets a fresh GUID as its identifier.
		            mediaObject.identify = Utility.generateGUID();
		            mediaObject.title = getResources().getString(R.string.app_name);
		            mediaObject.description = message;
		            
		            String targetUrl = param.getStringExtra("targetUrl");
		            // Without targetUrl, actionUrl stays at the SDK default.
		            if (targetUrl != null) {
		            	mediaObject.actionUrl = targetUrl;
		            }
		        	
		            Drawable thumb = getResources().getDrawable(R.drawable.ic_launcher);
		            // A BitmapDrawable's bitmap is used as is; any other drawable is drawn into a
		            // new ARGB_8888 bitmap of its intrinsic size, with bounds set to the full
		            // canvas so it fills it.
		            if (thumb instanceof BitmapDrawable) {
		            	mediaObject.setThumbImage(((BitmapDrawable) thumb).getBitmap());
		            }else {
		            	Bitmap bitmap = Bitmap.createBitmap(thumb.getIntrinsicWidth(), thumb.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
		            	Canvas canvas  = new Canvas(bitmap);
		            	thumb.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
		            	thumb.draw(canvas);
		            	mediaObject.setThumbImage(bitmap);
		            }    
		            mediaObject.defaultText = message; 
		            weiboMessage.mediaObject = mediaObject;
		        }break;
		        case IMAGE:{
		        	String imagePath = param.getStringExtra("imagePath");
		        	if (imagePath != null) {
		        		   // Clients whose reported support API is at least 10351 get a
		        		   // multi-message carrying both image and text; the early return skips
		        		   // the single-message send below.
		        		   if (weiboApi.getWeiboAppSupportAPI() >= 10351 ) {
		        				WeiboMultiMessage weiboMultiMessage = new WeiboMultiMessage();
		        				
		        				ImageObject imageObject = new ImageObject();
		        				TextObject textObject = new TextObject();
		        				imageObject.imagePath = imagePath;
		        				textObject.text = message;
		        				weiboMultiMessage.imageObject = imageObject;
		        				weiboMultiMessage.textObject = textObject;
		        				
		        				SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
		        				request.transaction = String.valueOf(System.currentTimeMillis());
		        				request.multiMessage = weiboMultiMessage;
		        				weiboApi.sendRequest(this, request);
		        				return;
		        		   }else {
		        			   // On older clients only the image is sent, and the description text
		        			   // is not attached.
		        			   ImageObject imageObject = new ImageObject();
		        			   imageObject.imagePath = imagePath;
		        			   weiboMessage.mediaObject = imageObject;
		        		   }
		        		   
		        	}else{
		        		Toast.makeText(SocialActivity.this, "分享失败", Toast.LENGTH_LONG).show();
		         		Analytics.logError("On SinaShare: image is null");
		        	}
		        	
		        }break;
		        default:
		        	break;
		        }
		        
		        // The current time in milliseconds serves as the transaction id.
		        SendMessageToWeiboRequest request = new SendMessageToWeiboRequest();
		        request.transaction = String.valueOf(System.currentTimeMillis());
		        request.message = weiboMessage;
		        weiboApi.sendRequest(this, request);
		        
			}else {
				Toast.makeText(SocialActivity.this, "分享失败", Toast.LENGTH_LONG).show();
				Analytics.logError("On SinaShare: param is null");
			}
		}
		
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		
		// 必须调用该函数来接收微博客户端的事件
        weiboApi.handleWeiboResponse(intent, this);
	}


	@Override
	public void onResponse(BaseResponse baseResponse) {
		// Codes 0, 1 and 2 map to success, cancel and failure; only failure is also logged with
		// the SDK's message, and any other code shows nothing.
		switch (baseResponse.errCode) {
        case 0: // 成功
        	Toast.makeText(SocialActivity.this, "成功分享", Toast.LENGTH_LONG).show();
            break;
        case 1: // 取消
        	Toast.makeText(SocialActivity.this, "取消分享", Toast.LENGTH_LONG).show();
            break;
        case 2: // 失败
        	Toast.makeText(SocialActivity.this, "分享失败", Toast.LENGTH_LONG).show();
        	Analytics.logError("On SinaShare:Error Message:" + baseResponse.errMsg);
            break;
        default:
            break;
        }

		Logger.clear();
		Logger.debug(baseResponse.errMsg);
		// The activity closes after every response, whatever its code.
		finish();
		
	}
}
