package com.dralera.android.activity;

import android.view.View;
import android.widget.AdapterView;

import com.loopj.android.http.RequestParams;
import com.dralera.android.util.ProvinceHelper;
import com.dralera.android.web.ApiClient;
import com.dralera.android.web.ApiResponseHandler;

import org.json.JSONObject;

/**
 * The tapped place (the header: the located one) becomes the user's province: stored, sent to the
 * server unless the screen was opened with province_report false, and the screen closes.
 */
final class CityItemClickListener implements AdapterView.OnItemClickListener {
	final ProvinceActivity activity;

	CityItemClickListener(ProvinceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		int index = position - activity.provinceListView.getHeaderViewsCount();
		String province = index < 0 ? activity.locatedProvince : activity.provinceAdapter.getItem(index).getName();
		if (province == null) {
			return;
		}
		ProvinceHelper.setUserProvince(province);
		if (activity.isProvinceReport) {
			RequestParams params = new RequestParams();
			params.put("chuzhong_region", province);
			params.put("_method", "PUT");
			ApiClient.post("/users/math/target", params, new ApiResponseHandler("[UpdateTarget](/users/math/target)") {
				@Override
				public void onData(JSONObject response) {
				}
			});
		}
		activity.finish();
	}
}
