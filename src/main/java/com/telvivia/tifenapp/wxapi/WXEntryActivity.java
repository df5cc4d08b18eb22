package com.telvivia.tifenapp.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.dralera.android.AppConfig;
import com.dralera.android.util.LogUtil;
import com.dralera.android.social.WeChatAuth;

/**
 * WeChat delivers callbacks to this activity by its fixed wxapi package and name, so it keeps only
 * a pass-through role.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtil.d();
		// handleIntent parses the incoming intent and calls onReq or onResp on this activity.
		WXAPIFactory.createWXAPI(this, AppConfig.subjectProvider.getWxAppId()).handleIntent(getIntent(), this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
	if (resp instanceof SendAuth.Resp) {
	    
	    SendAuth.Resp reqsp = (SendAuth.Resp) resp;
	    LogUtil.d( "reqsp.errCode is " + reqsp.errCode);
	    LogUtil.d( "reqsp.code is " + reqsp.code);
	    
	    // Pass the WeChat login result on to the social login flow
	    WeChatAuth.handleAuthResponse( reqsp.errCode, reqsp.code );
	    // Every response path finishes the activity, so it never stays on screen.
	    finish();
	} else {
		finish();
	}

		
	}

}
