/* Stand-in for Google Play services, which is not served here:
 * hands on to the platform LocationManager's GPS provider, or gives a mock fix in mock mode. */
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.common.GooglePlayServicesClient;

public class LocationClient {

	private final LocationManager mLocationManager;
	private final GooglePlayServicesClient.ConnectionCallbacks mCallbacks;
	private LocationListener mListener;
	private boolean mMockMode;
	private Location mMockLocation;
	private final android.location.LocationListener mGpsListener = fix -> {
		if (!mMockMode && mListener != null) mListener.onLocationChanged(fix);
	};

	public LocationClient(Context context, GooglePlayServicesClient.ConnectionCallbacks callbacks,
			GooglePlayServicesClient.OnConnectionFailedListener failedListener) {
		mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		mCallbacks = callbacks;
	}

	public void connect() {
		mCallbacks.onConnected(null);
	}

	public void disconnect() {
		mLocationManager.removeUpdates(mGpsListener);
		mListener = null;
	}

	public void requestLocationUpdates(LocationRequest request, LocationListener listener) {
		mListener = listener;
		mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, request.mInterval, 0, mGpsListener);
	}

	public Location getLastLocation() {
		return mMockMode ? mMockLocation : mLocationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
	}

	public void setMockMode(boolean isMockMode) {
		mMockMode = isMockMode;
	}

	public void setMockLocation(Location location) {
		mMockLocation = location;
		if (mListener != null) mListener.onLocationChanged(location);
	}
}
