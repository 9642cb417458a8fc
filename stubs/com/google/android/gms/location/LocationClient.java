/* Stand-in for Google Play services, which is not served here:
 * connects on the main looper, hands on to the platform LocationManager's GPS provider, or gives a
 * mock fix in mock mode, which the device must allow and which ends when the client disconnects. */
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.google.android.gms.common.GooglePlayServicesClient;

public class LocationClient {

	private final Context mContext;
	private final LocationManager mLocationManager;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final GooglePlayServicesClient.ConnectionCallbacks mCallbacks;
	private LocationListener mListener;
	private boolean mConnected;
	private boolean mMockMode;
	private Location mMockLocation;
	private final android.location.LocationListener mGpsListener = fix -> {
		if (!mMockMode && mListener != null) mListener.onLocationChanged(fix);
	};

	/**
	 * failedListener is ignored, so onConnectionFailed is never called, unlike Google Play
	 * services, which reports a failed connection to it.
	 */
	public LocationClient(Context context, GooglePlayServicesClient.ConnectionCallbacks callbacks,
			GooglePlayServicesClient.OnConnectionFailedListener failedListener) {
		mContext = context;
		mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		mCallbacks = callbacks;
	}

	public void connect() {
		mHandler.post(() -> {
			mConnected = true;
			mCallbacks.onConnected(null);
		});
	}

	public boolean isConnected() {
		return mConnected;
	}

	public void disconnect() {
		mHandler.removeCallbacksAndMessages(null);
		mConnected = false;
		mMockMode = false;
		mLocationManager.removeUpdates(mGpsListener);
		mListener = null;
	}

	public void requestLocationUpdates(LocationRequest request, LocationListener listener) {
		mListener = listener;
		// Only the GPS provider and the interval are used here; the request's fastest interval and
		// priority are ignored.
		mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, request.mInterval, 0, mGpsListener);
	}

	public Location getLastLocation() {
		if (!mConnected) throw new IllegalStateException("The client has not connected.");
		return mMockMode ? mMockLocation : mLocationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
	}

	public void setMockMode(boolean isMockMode) {
		if (Settings.Secure.getInt(mContext.getContentResolver(), Settings.Secure.ALLOW_MOCK_LOCATION, 0) == 0) {
			throw new SecurityException("Mock locations are not allowed in the device's settings.");
		}
		mMockMode = isMockMode;
	}

	public void setMockLocation(Location location) {
		mMockLocation = location;
		if (mListener != null) mListener.onLocationChanged(location);
	}
}
