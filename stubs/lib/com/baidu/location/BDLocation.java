// Stand-in for the Baidu location SDK's BDLocation: one location result, built from an Android Location.
package com.baidu.location;

import android.location.Location;
import android.location.LocationManager;

/**
 * Latitude and longitude of a fix. An Android Location has no address of its own: city and district
 * are its extras "city" and "district" when it carries them (a test can set them), else empty.
 */
public class BDLocation {
	/** Result type of a GPS fix. */
	public static final int TypeGpsLocation = 61;
	/** Result type of a network (cell / Wi-Fi) fix. */
	public static final int TypeNetWorkLocation = 161;

	private final int locType;
	private final double latitude;
	private final double longitude;
	private final String city, district;

	BDLocation(Location location) {
		locType = LocationManager.GPS_PROVIDER.equals(location.getProvider()) ? TypeGpsLocation
				: TypeNetWorkLocation;
		latitude = location.getLatitude();
		longitude = location.getLongitude();
		city = location.getExtras() == null ? "" : location.getExtras().getString("city", "");
		district = location.getExtras() == null ? "" : location.getExtras().getString("district", "");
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
		return city;
	}

	public String getDistrict() {
		return district;
	}
}
