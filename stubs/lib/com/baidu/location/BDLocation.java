// Stand-in for the Baidu location SDK's BDLocation: one location result, built from an Android Location.
package com.baidu.location;

import android.location.Location;
import android.location.LocationManager;

/**
 * Latitude and longitude of a fix. An Android Location has no address, so city and district
 * are empty.
 */
public class BDLocation {
	/** Result type of a GPS fix. */
	public static final int TypeGpsLocation = 61;
	/** Result type of a network (cell / Wi-Fi) fix. */
	public static final int TypeNetWorkLocation = 161;

	private final int locType;
	private final double latitude;
	private final double longitude;

	BDLocation(Location location) {
		locType = LocationManager.GPS_PROVIDER.equals(location.getProvider()) ? TypeGpsLocation
				: TypeNetWorkLocation;
		latitude = location.getLatitude();
		longitude = location.getLongitude();
	}

	public int getLocType() {
		return locType;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public String getCity() {
		return "";
	}

	public String getDistrict() {
		return "";
	}
}
