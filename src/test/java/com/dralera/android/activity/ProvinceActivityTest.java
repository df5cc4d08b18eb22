/*
 * Checks that the province page lists the located province first. A Robolectric shadow replaces
 * Geocoder for this class, the coarse-location permission is granted, and the network provider's
 * last known location is set. LocationReporter is started before the page is built.
 */
package com.dralera.android.activity;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.widget.TextView;

import com.dralera.android.R;
import com.dralera.android.location.LocationReporter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ProvinceActivityTest.HangzhouGeocoder.class)
public class ProvinceActivityTest {

	/** The device's geocoder: the address of a point in Hangzhou. */
	@Implements(Geocoder.class)
	public static class HangzhouGeocoder {
		/**
		 * Returns one address: the Hangzhou line only for exactly 30.27, 120.15, and a
		 * country-only line otherwise. Exact double equality holds because the same literals reach
		 * it through the Location.
		 */
		@Implementation
		protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
			Address address = new Address(Locale.CHINA);
			address.setAddressLine(0, latitude == 30.27 && longitude == 120.15 ? "中国浙江省杭州市西湖区" : "中国");
			return Collections.singletonList(address);
		}
	}

	@Test
	public void theLocatedProvinceIsShown() {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
		Location here = new Location(LocationManager.NETWORK_PROVIDER);
		here.setLatitude(30.27);
		here.setLongitude(120.15);
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
		// Locating starts before the page is built, so the province is resolved when the page's
		// list is created.
		LocationReporter.startLocating();

		ProvinceActivity a = Robolectric.buildActivity(ProvinceActivity.class).setup().get();
		assertEquals("浙江", ((TextView) a.provinceListView.getChildAt(0).findViewById(R.id.textView_item_sidebar_name)).getText().toString());
	}
}
