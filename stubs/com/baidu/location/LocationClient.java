/*
 * Stand-in for the Baidu location SDK's LocationClient (com.baidu.location), used by
 * ZzwApplication (and stopped by MainActivity). There is no positioning service: after start()
 * the client posts one fix to the main thread for its registered listeners. The fix comes from
 * the Java system properties zzw.lat and zzw.lng (degrees), zzw.city, zzw.citycode,
 * zzw.district and zzw.addr. Without zzw.lat or zzw.lng there is no fix, as on a phone with no
 * signal, and the listeners hear nothing. A fix still pending when stop() is called is dropped.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private boolean started = false;

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	/**
	 * The options are ignored, unlike the SDK, whose client applies them, such as the scan span.
	 */
	public void setLocOption(LocationClientOption option) {
	}

	public void start() {
		started = true;
		final BDLocation location = readFix();
		if (location == null) {
			return;
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (!started) {
					return;
				}
				for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
					listener.onReceiveLocation(location);
				}
			}
		});
	}

	public void stop() {
		started = false;
	}

	private static BDLocation readFix() {
		String lat = System.getProperty("zzw.lat");
		String lng = System.getProperty("zzw.lng");
		if (lat == null || lng == null) {
			return null;
		}
		return new BDLocation(Double.parseDouble(lat), Double.parseDouble(lng),
				System.getProperty("zzw.city"), System.getProperty("zzw.citycode"),
				System.getProperty("zzw.district"), System.getProperty("zzw.addr"));
	}
}
