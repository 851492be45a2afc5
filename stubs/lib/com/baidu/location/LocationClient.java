// Stand-in for the Baidu location SDK's LocationClient: reports the last known location of Android's LocationManager.
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * start() reports one result, on the main thread, to every registered listener: the last known
 * location of the network provider, else of GPS, else null when none is known.
 */
public class LocationClient {
	private static final String[] PROVIDERS = { LocationManager.NETWORK_PROVIDER,
			LocationManager.GPS_PROVIDER };

	private final Context context;
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	private final Runnable report = new Runnable() {
		@Override
		public void run() {
			BDLocation result = lastKnown();
			for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners))
				l.onReceiveLocation(result);
		}
	};

	public LocationClient(Context context) {
		this.context = context;
	}

	/** The options change nothing here (see LocationClientOption). */
	public void setLocOption(LocationClientOption option) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void start() {
		mainHandler.post(report);
	}

	/** Drops a result that has not been reported yet. */
	public void stop() {
		mainHandler.removeCallbacks(report);
	}

	private BDLocation lastKnown() {
		LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		for (String provider : PROVIDERS) {
			try {
				Location l = lm.getLastKnownLocation(provider);
				if (l != null)
					return new BDLocation(l);
			} catch (SecurityException e) {
				// no location permission: nothing known
			}
		}
		return null;
	}
}
