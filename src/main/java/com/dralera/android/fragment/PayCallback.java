package com.dralera.android.fragment;

import com.dralera.android.web.ApiResponseHandler;
import com.pingplusplus.android.Pingpp;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The server made the charge of the order ({payment_id, pingpp_charge}): that payment becomes the
 * one to check, and the payment screen opens with the charge (its answer comes back with code 293).
 */
final class PayCallback extends ApiResponseHandler {
	final DraleraClassFragment fragment;

	PayCallback(DraleraClassFragment fragment, String url) {
		super(url);
		this.fragment = fragment;
	}

	@Override
	public void onData(JSONObject obj) throws JSONException {
		fragment.paymentId = obj.optString("payment_id", fragment.pendingPaymentId);
		Pingpp.createPayment(fragment, obj.getString("pingpp_charge"));
	}
}
