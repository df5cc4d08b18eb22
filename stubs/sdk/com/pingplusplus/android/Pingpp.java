// Stand-in for the Ping++ payment SDK: the payment screen never pays; its answer is "cancel" to onActivityResult(293, ...).
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;

public final class Pingpp {
	private Pingpp() {
	}

	public static void createPayment(Activity activity, String charge) {
		activity.startActivityForResult(new Intent(activity, PaymentActivity.class), 293);
	}

	public static void createPayment(android.support.v4.app.Fragment fragment, String charge) {
		fragment.startActivityForResult(new Intent(fragment.getActivity(), PaymentActivity.class), 293);
	}
}
