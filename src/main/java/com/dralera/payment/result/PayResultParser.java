package com.dralera.payment.result;

import android.content.Intent;

/**
 * Reads the payment screen's answer, its "pay_result" extra: "success", "cancel", or anything
 * else (fail, invalid) for a failure.
 */
public final class PayResultParser {

	public static PayResult parse(int requestCode, int resultCode, Intent data) {
		String result = data == null ? null : data.getStringExtra("pay_result");
		if ("success".equals(result)) {
			return PayResult.RESULT_OK;
		}
		return "cancel".equals(result) ? PayResult.RESULT_CANCELLED : PayResult.RESULT_FAIL;
	}
}
