/*
 * Shows the signed-in user's personal centre: avatar, nickname, user ID, unread-message badge, a
 * settings marker and menu rows that open other screens. onCreate sets up the action bar and
 * views, then shows the stored user code once. onResume calls resetKV every time, so changes made
 * in child screens appear on return. onMenuClick maps the tapped row to a target activity and an
 * analytics label. Children are started for a result, and a returned "finish" extra makes this
 * screen close and pass the same result to its own caller.
 */
package com.dralera.android.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dralera.android.AppContext;
import com.dralera.android.analytics.Analytics;
import com.dralera.android.base.BaseThemeActivity;
import com.dralera.android.proxy.MessageProxy;
import com.dralera.android.proxy.PushProxy;
import com.dralera.android.proxy.UserStatusChecker;
import com.dralera.android.storage.Database;
import com.dralera.android.util.AccountBindHelper;
import com.dralera.android.util.ActionBarHelper;
import com.dralera.android.util.ImageHelper;
import com.dralera.android.util.ImageUtil;
import com.dralera.android.util.LogUtils;
import com.dralera.android.view.BadgeView;
import com.dralera.lib.R;

import java.io.File;

import org.json.JSONObject;

public class PersonCentreActivity extends BaseThemeActivity {


	private ScrollView scrollView;
	private TextView nickNameText;
    private TextView userCodeText;
    private ImageView settingFlag;
	private RelativeLayout awardLayout;
	private BadgeView unreadBadge;
    ImageView headIcon;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_setting);
		initActionBar();
		initViews();
		initParams();
	}

    /**
     * Runs only once, from onCreate, so the ID line is not refreshed on resume. With no stored
     * code it registers a PushProxy with UserStatusChecker and leaves the ID view as the layout
     * set it.
     */
    private void initParams() {
        String code = Database.getHash("user_code");
        if (TextUtils.isEmpty(code)) {
            UserStatusChecker.register(new PushProxy());
        } else {
            userCodeText.setText("ID: " + code);
        }
    }

    /**
     * Rebuilds the changeable parts of the screen from stored state; called from onResume, so it
     * must not depend on anything done only on first creation except the view lookups.
     */
    private void resetKV() {
        int oauthType = Database.getHashInt("oauth_type");
        File file = ImageUtil.getHeadFile();
        // A saved local head file takes priority and is shown rounded. If decoding it yields null,
        // the view keeps whatever it already shows.
        if (file.exists()) {
            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            if (bitmap != null)
                headIcon.setImageBitmap(ImageUtil.toRoundBitmap(bitmap));
        } else {
            // With no local file the default icon is shown at once, and the bound account's remote
            // icon URL, if any, is preloaded; HeadImageLoadCallback receives the result.
            headIcon.setImageResource(R.drawable.default_head_icon);
            JSONObject json = AccountBindHelper.getAccountInfo(AccountBindHelper.getOauthSite(oauthType));
            if (json != null)
                ImageHelper.preloadImage(json.optString("icon", null), new HeadImageLoadCallback(this));
        }

		String nickName = Database.getHash("nick");
		String nickLog = "nickename is " + nickName;
		LogUtils.logDebug2();
		// Nickname fallback order: the stored "nick", then the bound account's name for the stored
		// oauth type, then the fixed guest label, which replaces the name whenever the type is 5.
		if (TextUtils.isEmpty(nickName)){
			nickName = AccountBindHelper.getAccountName(AccountBindHelper.getOauthSite(oauthType));
			// oauth type 5 is a guest login
			if (oauthType == 5)
				nickName = "游客";
		}

		if (TextUtils.isEmpty(nickName)){
			// INVISIBLE rather than GONE keeps the row's space, so the layout does not shift when
			// no name is known.
			nickNameText.setVisibility(View.INVISIBLE);
		}else{
			nickNameText.setVisibility(View.VISIBLE);
			nickNameText.setText(nickName);
		}

        int unreadNum = MessageProxy.countUnread(0);
        String unreadLog = "unread message is " + unreadNum;
        LogUtils.logInfo2();
        // The badge shows the exact count, e.g. 3 unread gives "3"; zero or a negative count
        // removes it from the layout.
        if (unreadNum > 0) {
            unreadBadge.setText(String.valueOf(unreadNum));
            unreadBadge.setVisibility(View.VISIBLE);
        } else {
            unreadBadge.setVisibility(View.GONE);
        }

        // The settings marker simply mirrors AppContext.initialized at the moment of each resume.
        if (AppContext.initialized) {
            settingFlag.setVisibility(View.VISIBLE);
        } else {
            settingFlag.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        resetKV();
    }

    private void initActionBar() {
		actionBar = ActionBarHelper.setup(this, actionBar);
		actionBar.setTitle("个人中心");
		actionBar.show();
	}

	@TargetApi(9)
	private void initViews() {
		scrollView = (ScrollView) findViewById(R.id.scrollview);
		// setOverScrollMode exists only from API 9, hence this SDK check together with
		// @TargetApi(9).
		if (Build.VERSION.SDK_INT > 8){
			scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		}
        headIcon = (ImageView) findViewById(R.id.head_icon);
        nickNameText = (TextView) findViewById(R.id.username);
        userCodeText = (TextView) findViewById(R.id.usercode);
		unreadBadge = (BadgeView) findViewById(R.id.notify_flag);
        settingFlag = (ImageView) findViewById(R.id.setting_flag);
		awardLayout = (RelativeLayout) findViewById(R.id.myawardlayout);
		// The award row gets its own listener, so its taps never reach onMenuClick.
		awardLayout.setOnClickListener(new PrizeClickListener(this));
	}

	/**
	 * Click handler shared by the menu rows. An id that matches no branch leaves the intent
	 * without a component and the event null, so nothing is started or tracked.
	 */
	public void onMenuClick(View v) {
		int id = v.getId();
        String event = null;
		Intent intent = new Intent();
		if (id == R.id.notify_layout) {
			intent.setClass(this, NotifyActivity.class);
            event = "通知";
		} else if (id == R.id.myanswer_layout) {
			intent.setClass(this, MyAnswerActivity.class);
            event = "我的回答";
		} else if (id == R.id.myask_layout) {
			intent.setClass(this, MyAskActivity.class);
            event = "我的提问";
		} else if (id == R.id.favor_layout) {
			intent.setClass(this, ZhangHaoBindActivity.class);
            event = "社交账号绑定";
		} else if (id == R.id.profile_layout) {
			intent.setClass(this, ProfileActivity.class);
			// The profile row and the avatar open the same ProfileActivity with hideShare set;
			// only the analytics label differs.
			intent.putExtra("hideShare", 1);
            event = "个人信息";
		} else if (id == R.id.head_icon) {
			intent.setClass(this, ProfileActivity.class);
			intent.putExtra("hideShare", 1);
            event = "头像";
        } else if (id == R.id.charts_layout) {
            intent.setClass(this, ChartsActivity.class);
            intent.putExtra("PAGE", 15);
            event = "排行榜";
		} else if (id == R.id.setting_layout) {
			intent.setClass(this, SettingActivity.class);
            event = "设置";
        } else if (id == R.id.workplan_layout) {
		    intent.setClass(this, WorkOutPlanActivity.class);
		    intent.putExtra("hideButton", true);
		    event = "学习计划";
        }

		// getComponent is non-null only if one of the branches above called setClass.
		if (intent.getComponent() != null) {
			// Request code 4100 tags these launches, but onActivityResult below reacts only to the
			// returned "finish" extra.
			startActivityForResult(intent, 4100);
		}

        if (event != null) {
            Analytics.trackEvent("personcentre", "启动", event, 3);
        }
	}

	@Override
	public boolean hasFragment() {
		return false;
	}

	@Override
	public void goBack() {
		finish();
	}

	@Override
	public boolean getNeedTheme() {
		return false;
	}

	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Propagates a close request up the stack. The flag is also copied into this activity's
        // own intent, and the child's data is returned as RESULT_OK, so a parent that checks the
        // same extra closes in turn.
        if(data != null && data.getBooleanExtra("finish", false)){
			getIntent().putExtra("finish", true);
			setResult(RESULT_OK, data);
			finish();
		}
    }

}
