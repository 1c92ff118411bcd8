// Stand-in for the Baidu location SDK's LocationClient (com.baidu.location), which no package
// registry serves. start() delivers one BDLocation to every registered listener on the main
// thread. The position is the newest last known fix of any platform location provider; with
// address type "all" the address and city come from android.location.Geocoder when it is
// present. Whatever is not known stays 0 or "".
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	private final Context mContext;
	private final List<BDLocationListener> mListeners = new ArrayList<BDLocationListener>();
	private LocationClientOption mOption = new LocationClientOption();
	private final Handler mMainHandler = new Handler(Looper.getMainLooper());

	public LocationClient(Context context) {
		mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	public void setLocOption(LocationClientOption option) {
		if (option != null) {
			mOption = option;
		}
	}

	public void registerLocationListener(BDLocationListener listener) {
		if (listener != null && !mListeners.contains(listener)) {
			mListeners.add(listener);
		}
	}

	/**
	 * The lookup runs on a worker thread, since Geocoder may go to the network; the listeners
	 * are called on the main thread.
	 */
	public void start() {
		final boolean withAddress = "all".equals(mOption.getAddrType());
		new Thread(new Runnable() {
			@Override
			public void run() {
				final BDLocation location = locate(withAddress);
				mMainHandler.post(new Runnable() {
					@Override
					public void run() {
						for (BDLocationListener listener : new ArrayList<BDLocationListener>(mListeners)) {
							listener.onReceiveLocation(location);
						}
					}
				});
			}
		}).start();
	}

	private BDLocation locate(boolean withAddress) {
		BDLocation result = new BDLocation();
		Location fix = lastKnownFix();
		if (fix == null) {
			return result;
		}
		result.setLatitude(fix.getLatitude());
		result.setLongitude(fix.getLongitude());
		if (withAddress && Geocoder.isPresent()) {
			try {
				List<Address> addresses = new Geocoder(mContext).getFromLocation(fix.getLatitude(),
						fix.getLongitude(), 1);
				if (addresses != null && !addresses.isEmpty()) {
					Address address = addresses.get(0);
					StringBuilder line = new StringBuilder();
					for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
						if (address.getAddressLine(i) != null) {
							line.append(address.getAddressLine(i));
						}
					}
					result.setAddrStr(line.toString());
					result.setCity(address.getLocality());
				}
			} catch (Exception e) {
				// no address service: the coordinates alone are delivered
			}
		}
		return result;
	}

	/** The newest fix among all providers, or null when none has one or access is denied. */
	private Location lastKnownFix() {
		LocationManager manager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
		if (manager == null) {
			return null;
		}
		Location best = null;
		for (String provider : manager.getAllProviders()) {
			try {
				Location fix = manager.getLastKnownLocation(provider);
				if (fix != null && (best == null || fix.getTime() > best.getTime())) {
					best = fix;
				}
			} catch (SecurityException e) {
				// no location permission for this provider
			} catch (IllegalArgumentException e) {
				// provider vanished
			}
		}
		return best;
	}
}
