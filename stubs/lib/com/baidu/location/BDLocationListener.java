// Stand-in for the Baidu location SDK's BDLocationListener: receives location results.
package com.baidu.location;

public interface BDLocationListener {
	/** A location result, or null when no location is known. */
	void onReceiveLocation(BDLocation location);

	void onReceivePoi(BDLocation location);
}
