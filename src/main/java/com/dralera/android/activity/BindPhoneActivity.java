/*
 * Binds a phone number in two steps: the user enters a number and requests an SMS code, then
 * enters that code to have it verified by the server. The activity is its own click listener and
 * routes the send and resend buttons to getSMSCode and the verify button to startBind.
 * countDownTimer updates the resend button through btnResendset. The phone and code layouts are
 * toggled so one step shows at a time. Replies go to SendVerifyCodeCallback and BindPhoneCallback.
 */
package com.dralera.android.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.loopj.android.http.RequestParams;
import com.dralera.android.base.BaseThemeActivity;
import com.dralera.android.message.MessageType;
import com.dralera.android.util.AccountBindHelper;
import com.dralera.android.util.ActionBarHelper;
import com.dralera.android.util.LoadingManager;
import com.dralera.android.web.ApiClient;
import com.dralera.lib.R;

public class BindPhoneActivity extends BaseThemeActivity implements
		View.OnClickListener {
	LinearLayout phoneLayout;
	LinearLayout validLayout;

	Button validCodeButton;
	private Button resendButton;
	Handler handler2;
	Button sendButton;
	EditText phoneEdit;
	EditText validCodeEdit;

	/**
	 * Created once with the activity and restarted by every SMS request. It is cancelled in
	 * onDestroy so no tick touches the views afterwards.
	 */
	final CountDownTimer countDownTimer = new ResendCodeCountDownTimer(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bindphone);
		// Receives message 1 from startBind just before the verify request is sent.
		handler2 = LoadingManager.obtainHandler(this);
		initActionBar();
		initViews();
		AccountBindHelper.trackEvent("try-auth", "phone");
	}

	private void initViews() {
		sendButton = (Button) findViewById(R.id.send);
		resendButton = (Button) findViewById(R.id.btnresend);
		validCodeButton = (Button) findViewById(R.id.vaild_code);
		sendButton.setOnClickListener(this);
		resendButton.setOnClickListener(this);
		validCodeButton.setOnClickListener(this);
		// Both action buttons start unclickable and in the divider color. Text watchers are
		// attached to both inputs below.
		sendButton.setClickable(false);
		sendButton.setBackgroundColor(getResources().getColor(R.color.divider));
		validCodeButton.setClickable(false);
		validCodeButton.setBackgroundColor(getResources().getColor(
				R.color.divider));
		phoneLayout = (LinearLayout) findViewById(R.id.phoneno_layout);
		validLayout = (LinearLayout) findViewById(R.id.vaild_layout);
		phoneLayout.setVisibility(View.VISIBLE);
		validLayout.setVisibility(View.GONE);
		phoneEdit = (EditText) findViewById(R.id.phone_no);
		validCodeEdit = (EditText) findViewById(R.id.input_vaild_code);
		phoneEdit.addTextChangedListener(new PhoneNumberTextWatcher(this));
		validCodeEdit.addTextChangedListener(new VerifyCodeTextWatcher(this));

		// On entry, focus and the soft keyboard go to the phone input.
		showKeyboard(validCodeEdit, phoneEdit);
	}

	private void initActionBar() {
		actionBar = ActionBarHelper.setup(this, actionBar);
		actionBar.setTitle("加入提分");
	}

	/**
	 * When finished, the resend button becomes clickable again. Otherwise it shows the remaining
	 * whole seconds by integer division, for example 45300 ms shows "(45)", and stays unclickable.
	 */
	protected void btnResendset(boolean isFinish, long millisUntilFinished) {
		if (isFinish) {
			resendButton.setText("重新获取");
			resendButton.setClickable(true);
			resendButton.setTextColor(Color.WHITE);
			resendButton.setBackgroundColor(getResources().getColor(
					R.color.header_color));
		} else {
			resendButton.setText("(" + millisUntilFinished / 1000 + ")" + "后重新获取");
			resendButton.setTextColor(Color.WHITE);
			resendButton.setClickable(false);
			resendButton.setBackgroundColor(getResources().getColor(
					R.color.text_color_lv2));
		}
	}

	@Override
	public void goBack() {
		// isShown is true only if the code layout and all its parents are visible. From the code
		// step, back returns to the phone step instead of finishing.
		if (!validLayout.isShown())
			finish();
		else {
			phoneLayout.setVisibility(View.VISIBLE);
			validLayout.setVisibility(View.GONE);
			showKeyboard(validCodeEdit, phoneEdit);
		}
	}

	@Override
	public boolean getNeedTheme() {
		return false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.send) {
			getSMSCode();
		} else if (id == R.id.btnresend) {
			getSMSCode();
		} else if (id == R.id.vaild_code) {
			startBind();
		}
	}

	/**
	 * A code shorter than 6 characters only shows a warning. Otherwise handler2 gets message 1,
	 * and the phone number and code are sent as a GET to /users/verify_phone, with the number also
	 * passed to the callback.
	 */
	private void startBind() {
		String phoneNumber = phoneEdit.getText().toString();
		String code = validCodeEdit.getText().toString();
		if (code.length() < 6) {
			showMessage("亲,没有发现您的短信验证码哟,赶快检查一下吧~", MessageType.WARNING);
		} else {
			handler2.sendEmptyMessage(1);
			RequestParams requestParams = new RequestParams();
			requestParams.add("phone_number", phoneNumber);
			requestParams.add("code", code);
			String url = "/users/verify_phone";
			ApiClient.get(url, requestParams, new BindPhoneCallback(this,
					"[bindPhone](" + url + ")", phoneNumber));
		}
	}

	private void getSMSCode() {
		// The countdown starts before the length check, so it also runs when only the warning is
		// shown.
		countDownTimer.start();
		String phoneNumber = phoneEdit.getText().toString();
		// A number shorter than 11 characters only shows a warning. Otherwise the send button is
		// made unclickable and the number is sent to /users/sms.
		if (phoneNumber.length() < 11) {
			showMessage("亲,没有发现您的手机号码哟,赶快检查一下吧~", MessageType.WARNING);
		} else {
			sendButton.setClickable(false);
			RequestParams requestParams = new RequestParams();
			requestParams.add("phone_number", phoneNumber);
			ApiClient.get("/users/sms", requestParams,
					new SendVerifyCodeCallback(this, "[getSMS](/users/sms)"));
		}
	}

	protected void hideKeyBoard() {
		// Every view in the window shares one token, so validCodeEdit's token hides the keyboard
		// whichever input has focus.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(validCodeEdit.getWindowToken(), 0);
	}

	@Override
	public boolean hasFragment() {
		return false;
	}

	/**
	 * Moves focus from outEd to inEd, then asks for the keyboard with both the SHOW_IMPLICIT and
	 * SHOW_FORCED flags.
	 */
	public void showKeyboard(EditText outEd, EditText inEd) {
		outEd.clearFocus();
		inEd.requestFocus();
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(inEd, InputMethodManager.SHOW_IMPLICIT | InputMethodManager.SHOW_FORCED);
	}
}
