/*
 * Reads the last location known to the network provider and stores it in the Database hash table,
 * then stores its first geocoded address line. Nothing new is requested, so a device with no
 * cached network location stores nothing. startLocating just runs reportLocation once, on the
 * caller's thread.
 */
package com.dralera.android.location;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import com.dralera.android.AppContext;
import com.dralera.android.analytics.Analytics;
import com.dralera.android.storage.Database;

import org.json.JSONObject;

import java.util.List;

/**
 * Keeps the device's last known coarse location in the local hash table ("location": "lat,lng") and its
 * address as the geocoder gives it ("lbs": {"addr": ...}).
 */
public final class LocationReporter {

	public static void startLocating() {
		reportLocation();
	}

	public static void reportLocation() {
		Context context = AppContext.getAppContext();
		// Without coarse location permission it returns before touching the LocationManager.
		if (context.checkCallingOrSelfPermission(android.Manifest.permission.ACCESS_COARSE_LOCATION)
				!= PackageManager.PERMISSION_GRANTED) {
			return;
		}
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		Location location = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		if (location != null) {
			// This is written before geocoding, so it survives a geocoder failure. For example,
			// latitude 31.2 and longitude 121.5 are stored as "31.2,121.5".
			Database.putHash("location", location.getLatitude() + "," + location.getLongitude());
			// Geocoder errors are caught and logged under "[LocationReporter] lbs", and any
			// earlier "lbs" value stays in place.
			try {
				List<Address> found = new Geocoder(context).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
				if (found != null && !found.isEmpty()) {
					Database.putHash("lbs", new JSONObject().put("addr", found.get(0).getAddressLine(0)).toString());
				}
			} catch (Exception e) {
				Analytics.logException("[LocationReporter] lbs", e);
			}
		}
	}
}
