/* Stand-in for Google Play services, which is not served here: a marker on the map. */
package com.google.android.gms.maps.model;

public final class Marker {

	private final MarkerOptions mOptions;

	public Marker(MarkerOptions options) {
		mOptions = options;
	}

	public LatLng getPosition() {
		return mOptions.mPosition;
	}

	public String getTitle() {
		return mOptions.mTitle;
	}

	public String getSnippet() {
		return mOptions.mSnippet;
	}
}
