/* Stand-in for Google Play services, which is not served here: what a ground overlay is made from. */
package com.google.android.gms.maps.model;

public final class GroundOverlayOptions {

	BitmapDescriptor mImage;
	LatLngBounds mBounds;

	public GroundOverlayOptions image(BitmapDescriptor image) {
		mImage = image;
		return this;
	}

	public GroundOverlayOptions positionFromBounds(LatLngBounds bounds) {
		mBounds = bounds;
		return this;
	}
}
