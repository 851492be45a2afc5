// Stand-in for the Baidu location SDK's LocationClientOption: the settings a LocationClient is given.
package com.baidu.location;

/**
 * Location settings. This stand-in only reads the last known location (device coordinates, no
 * address), so the settings change nothing.
 */
public class LocationClientOption {

	public enum LocationMode {
		Hight_Accuracy
	}

	public void setLocationMode(LocationMode mode) {
	}

	public void setCoorType(String type) {
	}

	public void setOpenGps(boolean open) {
	}

	public void setIsNeedAddress(boolean need) {
	}

	public void setNeedDeviceDirect(boolean need) {
	}
}
