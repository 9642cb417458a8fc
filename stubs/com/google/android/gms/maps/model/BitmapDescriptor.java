/* Stand-in for Google Play services, which is not served here: an image for the map: a drawable
 * resource, or the default marker in a hue. */
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {

	final int mResourceId;
	final float mHue;

	BitmapDescriptor(int resourceId, float hue) {
		mResourceId = resourceId;
		mHue = hue;
	}
}
