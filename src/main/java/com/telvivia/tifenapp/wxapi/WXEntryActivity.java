/*
 * Receives WeChat OpenSDK callbacks. onCreate hands the launching intent to the SDK, which calls
 * onReq or onResp on this activity. Login responses go to the social login flow, and every
 * response closes the activity.
 */
package com.telvivia.tifenapp.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.dralera.android.AppContext;
import com.dralera.android.util.Logger;
import com.dralera.android.social.WeChatAuth;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger.trace();
		// The SDK is created with the configured product code as its app id. Passing this activity
		// as the handler routes the parsed intent to the callbacks below.
		WXAPIFactory.createWXAPI(this, AppContext.config.getProductCode()).handleIntent(getIntent(), this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
	// Only SendAuth responses carry the error code and auth code that are forwarded. Any other
	// response just closes the activity.
	if (resp instanceof SendAuth.Resp) {
	    
	    SendAuth.Resp reqsp = (SendAuth.Resp) resp;
	    Logger.debug( "reqsp.errCode is " + reqsp.errCode);
	    Logger.debug( "reqsp.code is " + reqsp.code);
	    
	    // Pass the WeChat login result on to the social login flow
	    WeChatAuth.handleAuthResponse( reqsp.errCode, reqsp.code );
	    // Finishing after the hand-off removes this activity from the back stack.
	    finish();
	} else {
		finish();
	}

		
	}

}
