package com.dralera.android.fragment;

import com.dralera.android.R;
import com.dralera.android.util.TipUtil;
import com.dralera.android.web.ApiResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The server's word on a finished payment ({paid: true|false}); a paid order reloads the page.
 */
final class PayCheckCallback extends ApiResponseHandler {
	final DraleraClassFragment fragment;

	PayCheckCallback(DraleraClassFragment fragment, String url) {
		super(url);
		this.fragment = fragment;
	}

	@Override
	public void onData(JSONObject obj) throws JSONException {
		if (obj.getBoolean("paid")) {
			TipUtil.show("支付成功", R.drawable.ic_ok);
			fragment.loadPageUrl(null);
		} else {
			TipUtil.show("支付失败", R.drawable.icon_cry);
		}
	}
}
