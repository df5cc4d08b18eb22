/*
 * Shows the signed-in user's profile page and sends each menu tap to another screen. onCreateView
 * inflates the layout and injects the view fields. onViewCreated then styles the header and the
 * avatar ring and builds the unread-badge drawable. onResume refills avatar, name, reputation and
 * unread count from stored profile and account data. Because setupViews runs before the first
 * onResume, badgeDrawable is already built when refreshUserInfo uses it. Most click handlers start
 * one activity with request code 4100 and record an analytics event.
 */
package com.dralera.android.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.grobas.PolygonImageView;
import com.dralera.android.AppConfig2;
import com.dralera.android.R;
import com.dralera.android.activity.CashActivity;
import com.dralera.android.activity.ChartsActivity;
import com.dralera.android.activity.DownloadActivity;
import com.dralera.android.activity.ExerciseHistoryActivity;
import com.dralera.android.activity.FeedBackActivity;
import com.dralera.android.activity.NotifyActivity;
import com.dralera.android.activity.OffLineManagerActivity;
import com.dralera.android.activity.PersonalDetailsActivity;
import com.dralera.android.activity.QRCodeActivity;
import com.dralera.android.activity.SettingActivity;
import com.dralera.android.activity.StudyInfoActivity;
import com.dralera.android.activity.WebContainerActivity;
import com.dralera.android.analytics.Analytics;
import com.dralera.android.base.BaseFragment;
import com.dralera.android.util.Logger;
import com.dralera.android.proxy.MessageProxy;
import com.dralera.android.preference.DebugPreferences;
import com.dralera.android.prefs.PreferenceUtil;
import com.dralera.android.sys.data.FeatureFlags;
import com.dralera.android.sys.account.UserProfile;
import com.dralera.android.util.AccountBindHelper;
import com.dralera.image.ImageLoader;
import com.dralera.widget.ViewBackgrounds;
import com.umeng.fb.FeedbackAgent;

import org.json.JSONObject;

public class PersonCenterFragment extends BaseFragment {
	/**
	 * Filled by ButterKnife.inject in onCreateView; they are null before that and again after the
	 * injector's reset.
	 */
	@InjectView(R.id.header) View header;
	@InjectView(R.id.head_icon) PolygonImageView head_icon;
	@InjectView(R.id.username) TextView username;
	@InjectView(R.id.usercode) TextView usercode;
	@InjectView(R.id.signin) TextView signin;
	@InjectView(R.id.tv_tongzhicount) TextView tv_tongzhicount;
	@InjectView(R.id.tv_shezhiversion) TextView tv_shezhiversion;
	@InjectView(R.id.app_recommend) View app_recommend;
	@InjectView(R.id.debugmode) View debugmode;
	@InjectView(R.id.scrollView) ScrollView scrollView;

	/**
	 * Built once in setupViews and set as the unread badge's background on each refresh that finds
	 * unread messages.
	 */
	private Drawable badgeDrawable;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_person_center, container, false);
		// Must run before the view is returned, because setupViews, called from onViewCreated,
		// dereferences these fields.
		ButterKnife.inject(this, view);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		setupViews();
	}

	private void setupViews() {
		ViewBackgrounds.setupScrollView(scrollView);
		
		// GONE rather than INVISIBLE, so a disabled entry takes no room.
		app_recommend.setVisibility(FeatureFlags.isAppRecommendEnabled() ? View.VISIBLE : View.GONE);
		debugmode.setVisibility(FeatureFlags.isDebugEnabled() ? View.VISIBLE : View.GONE);
		
		DisplayMetrics dm = getResources().getDisplayMetrics();
		// Built here but attached only after the avatar's first layout, when its real size is
		// known.
		final GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[] { 0xFF00BFFF, 0xFF0099FE });
		// Provisional 100dp radius; onGlobalLayout replaces it with half the avatar's larger side.
		gradientDrawable.setGradientRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, dm));
		gradientDrawable.setGradientType(GradientDrawable.RADIAL_GRADIENT);
		
		ShapeDrawable shapeDrawable = new ShapeDrawable(new HeaderShape(this));
		ViewBackgrounds.setBackground(header, shapeDrawable);
		
		// 12dp in pixels, for example 24px at density 2. The int cast below drops the fraction, so
		// at density 1.33 the value 15.96 becomes a padding of 15.
		final float iconRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
		ViewTreeObserver vto = head_icon.getViewTreeObserver();
		// Width and height are 0 until layout, so the ring is sized in a listener that removes
		// itself on its first call and so runs only once.
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				int w = head_icon.getWidth();
				int h = head_icon.getHeight();
				// removeOnGlobalLayoutListener exists only from API 16 (JELLY_BEAN), so older
				// devices use the older-named method.
				if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN) {
					head_icon.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				} else {
					head_icon.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				}
				// gradient ring of iconRadius width around the avatar
				gradientDrawable.setGradientRadius(Math.max(w, h) / 2f);
				// Padding equal to the ring width shrinks the image inside its bounds so the
				// gradient background shows around it. For example, a 200x180px avatar gets radius
				// 100 and, at density 2, a 24px ring.
				int inset = (int) iconRadius;
				head_icon.setPadding(inset, inset, inset, inset);
				ViewBackgrounds.setBackground(head_icon, gradientDrawable);
			}
		});
		
		// 9dp radius handed to BadgeShape; the resulting drawable is kept for refreshUserInfo.
		final float badgeRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 9, getResources().getDisplayMetrics());
		badgeDrawable = new ShapeDrawable(new BadgeShape(this, badgeRadius));
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, so profile changes made while another screen was in front show up
		// on return.
		refreshUserInfo();
	}

	private void refreshUserInfo() {
		// oauth_type selects which bound account supplies the fallback avatar and name; the value
		// 5 also forces the fixed name below.
		int oauthType = PreferenceUtil.getInt("oauth_type");
		
		String iconUrl = UserProfile.getAvatarUrl();
		// Without a profile avatar, the default image is shown at once and is replaced only if the
		// bound account info has an icon. optString with a null fallback gives null when the key
		// is absent.
		if (iconUrl == null) {
			head_icon.setImageResource(R.drawable.default_head_icon);
			JSONObject userInfo = AccountBindHelper.getAccountInfo(AccountBindHelper.getOauthSite(oauthType));
			if (userInfo != null) {
				iconUrl = userInfo.optString("icon", null);
				if (iconUrl != null) {
					ImageLoader.displayHead(head_icon, iconUrl);
				}
			}
		} else {
			ImageLoader.displayHead(head_icon, iconUrl);
		}
		
		String name = UserProfile.getNickname();
		Logger.debug("nickename is " + name);
		// An empty nickname falls back to the bound account's name. When oauth_type is 5, that
		// name is overwritten with the fixed label 游客 even if an account name exists.
		if (TextUtils.isEmpty(name)) {
			name = AccountBindHelper.getAccountName(AccountBindHelper.getOauthSite(oauthType));
			if (oauthType == 5) {
				name = "游客";
			}
		}
		// INVISIBLE, not GONE, keeps the name's space in the layout.
		if (TextUtils.isEmpty(name)) {
			username.setVisibility(View.INVISIBLE);
		} else {
			username.setVisibility(View.VISIBLE);
			username.setText(name);
		}
		
		username.setEllipsize(TextUtils.TruncateAt.END);
		
		int shengWang = UserProfile.getReputation();
		// Puts the reputation number after the label 声望, so 120 is shown as 声望 120.
		usercode.setText("声望 " + shengWang);
		
		int unreadMsgCount = MessageProxy.countUnread(1);
        Logger.info("unread message is " + unreadMsgCount);
        // The badge appears only for a positive count: 3 is shown as "3" on badgeDrawable, while
        // zero or a negative result hides it with GONE.
        if (unreadMsgCount > 0) {
            tv_tongzhicount.setText(String.valueOf(unreadMsgCount));
            tv_tongzhicount.setVisibility(View.VISIBLE);
			ViewBackgrounds.setBackground(tv_tongzhicount, badgeDrawable);
        } else {
            tv_tongzhicount.setVisibility(View.GONE);
        }

		// These two views are reset to the same state on every refresh, whatever the user data is.
		tv_shezhiversion.setVisibility(View.GONE);

		signin.setText("签到");
	}

	/**
	 * Opens the same details screen as geRenXinXi with hideShare set to 1, but asks for a result
	 * under the shared code 4100.
	 */
	@OnClick(R.id.head_icon) public void touXiang(View v) {
		Intent intent = new Intent(getActivity(), PersonalDetailsActivity.class);
		intent.putExtra("hideShare", 1);
		startActivityForResult(intent, 4100);
		Analytics.trackEvent("personcentre","启动","头像", 3);
	}
	
	/**
	 * Unlike touXiang, this starts the screen without requesting a result.
	 */
	@OnClick(R.id.geRenXinXi) public void geRenXinXi(View v) {
		Intent intent = new Intent(getActivity(), PersonalDetailsActivity.class);
        intent.putExtra("hideShare", 1);
		startActivity(intent);
		Analytics.trackEvent("personcentre","启动","个人信息", 3);
	}
	
	/**
	 * cuoTiBen, woDeShowCang and zuoTiLiShi all open ExerciseHistoryActivity and differ only in
	 * the mode extra: 1, 2 and 3.
	 */
	@OnClick(R.id.cuoTiBen) public void cuoTiBen(View v) {
		Intent intent = new Intent(getActivity(), ExerciseHistoryActivity.class);
		intent.putExtra("mode", 1);
		startActivityForResult(intent, 4100);
		Analytics.trackEvent("personcentre","启动","错题本", 3);
	}
	
	@OnClick(R.id.woDeShoucang) public void woDeShowCang(View v) {
		Intent intent = new Intent(getActivity(), ExerciseHistoryActivity.class);
		intent.putExtra("mode", 2);
		startActivityForResult(intent, 4100);
		Analytics.trackEvent("personcentre","启动","我的收藏", 3);
	}
	@OnClick(R.id.zuoTiLiShi) public void zuoTiLiShi(View v) {
		Intent intent = new Intent(getActivity(), ExerciseHistoryActivity.class);
		intent.putExtra("mode", 3);
		startActivityForResult(intent, 4100);
		Analytics.trackEvent("personcentre","启动","练习历史", 3);
	}
	
	/**
	 * Builds the intent from the clicked view's context instead of getActivity(); tongZhi and
	 * sheZhi do the same.
	 */
	@OnClick(R.id.paiHangBang) public void paiHangBang(View v) {
		Intent intent = new Intent();
		intent.setClass(v.getContext(), ChartsActivity.class);
		startActivityForResult(intent, 4100);
		Analytics.trackEvent("personcentre","启动","排行榜", 3);
	}
	
	@OnClick(R.id.tongZhi) public void tongZhi(View v) {
		Intent intent = new Intent();
		intent.setClass(v.getContext(), NotifyActivity.class);
		// Passes the fixed value notification_sys_push under the notification_channel key.
		intent.putExtra("notification_channel", "notification_sys_push");
		startActivityForResult(intent, 4100);
        Analytics.trackEvent("personcentre","启动","通知", 3);
	}
	
	@OnClick(R.id.sheZhi) public void sheZhi(View v) {
		Intent intent = new Intent();
		intent.setClass(v.getContext(), SettingActivity.class);
		startActivityForResult(intent, 4100);
        Analytics.trackEvent("personcentre","启动","设置", 3);
	}
	
	@OnClick(R.id.liPinZhongXin) public void liPinZhongXin(View v) {
		Intent intent = new Intent(getActivity(), CashActivity.class);
		// The page URL is the configured API base plus a fixed path, read each time the row is
		// clicked.
		intent.putExtra("tag_url", AppConfig2.ApiUrls.getBaseUrl() + "/campaign/prize/show");
		startActivityForResult(intent, 4100);
		Analytics.trackEvent("personcentre","启动","礼品中心", 3);
	}
	
	@OnClick(R.id.yiJianFanKui) public void yiJianFanKui(View v) {
		Intent intent = new Intent(getActivity(), FeedBackActivity.class);
		// A new FeedbackAgent is created on each click just to read its default conversation's id,
		// which is passed to FeedBackActivity.
		String convId = new FeedbackAgent(getActivity()).getDefaultConversation().getId();
		intent.putExtra("conversation_id", convId);
		startActivityForResult(intent, 4100);
		Analytics.trackEvent("personcentre","启动","意见反馈", 3);
	}
	
	@OnClick(R.id.xueXiXinXi) public void xueXiXinXi(View v) {
		Intent intent = new Intent(getActivity(), StudyInfoActivity.class);
		startActivityForResult(intent, 4100);
		Analytics.trackEvent("personcentre","启动","学习信息", 3);
	}
	
	@OnClick(R.id.liXianTiKu) public void liXianTiKu(View v) {
		Intent intent = new Intent(getActivity(), OffLineManagerActivity.class);
		startActivityForResult(intent, 4100);
		Analytics.trackEvent("personcentre","启动","离线题库", 3);
	}
	
	@OnClick(R.id.signin) public void signIn(View v) {
		Intent intent = new Intent(getActivity(), WebContainerActivity.class);
		// Sign-in is a web page: the checkin path on the API base URL is loaded in
		// WebContainerActivity.
		intent.putExtra("tag_url", AppConfig2.ApiUrls.getBaseUrl() + "/user/checkin");
		startActivityForResult(intent, 4100);
		Analytics.trackEvent("personcentre", "启动", "签到", 3);
	}

	/**
	 * Reachable only when FeatureFlags showed the row; like qrcode, it is logged under the setting
	 * category rather than personcentre.
	 */
	@OnClick(R.id.app_recommend) public void appRecommend(View v) {
		startActivityForResult(new Intent(getActivity(), DownloadActivity.class), 4100);
		Analytics.trackEvent("setting", "启动", "应用推荐", 3);
	}

	/**
	 * Opens the debug preferences without an analytics event; the row is visible only when the
	 * debug flag is on.
	 */
	@OnClick(R.id.debugmode) public void debug(View v) {
		DebugPreferences.show(getActivity());
	}

	@OnClick(R.id.qrcode) public void qrcode(View v) {
		startActivityForResult(new Intent(getActivity(), QRCodeActivity.class), 4100);
		Analytics.trackEvent("setting", "启动", "扫一扫", 3);
	}
}
