package com.dralera.payment.result;

/**
 * How a payment in the payment screen ended.
 */
public enum PayResult {
	RESULT_OK, RESULT_CANCELLED, RESULT_FAIL
}
