/* Stand-in for Google Play services, which is not served here: an image laid on the map, opaque
 * (transparency 0) until told otherwise. */
package com.google.android.gms.maps.model;

public final class GroundOverlay {

	private final GroundOverlayOptions mOptions;
	private float mTransparency;

	public GroundOverlay(GroundOverlayOptions options) {
		mOptions = options;
	}

	public float getTransparency() {
		return mTransparency;
	}

	public void setTransparency(float transparency) {
		mTransparency = transparency;
	}
}
