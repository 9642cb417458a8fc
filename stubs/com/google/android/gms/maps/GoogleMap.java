/* Stand-in for Google Play services, which is not served here: the map's state and listeners,
 * kept as they are given; the camera moves at once. Nothing is drawn. */
package com.google.android.gms.maps;

import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.GroundOverlay;
import com.google.android.gms.maps.model.GroundOverlayOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

public class GoogleMap {

	public static final int MAP_TYPE_HYBRID = 4;

	private int mMapType;
	private boolean mMyLocationEnabled;
	private CameraPosition mCameraPosition;
	private InfoWindowAdapter mInfoWindowAdapter;
	private OnMyLocationButtonClickListener mOnMyLocationButtonClickListener;
	private OnMapLongClickListener mOnMapLongClickListener;
	private OnMarkerClickListener mOnMarkerClickListener;
	private OnInfoWindowClickListener mOnInfoWindowClickListener;
	private OnMarkerDragListener mOnMarkerDragListener;

	public interface OnMyLocationButtonClickListener {
		boolean onMyLocationButtonClick();
	}

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	public interface OnInfoWindowClickListener {
		void onInfoWindowClick(Marker marker);
	}

	public interface OnMarkerDragListener {
		void onMarkerDragStart(Marker marker);

		void onMarkerDrag(Marker marker);

		void onMarkerDragEnd(Marker marker);
	}

	public interface OnMapLongClickListener {
		void onMapLongClick(LatLng point);
	}

	public interface InfoWindowAdapter {
		View getInfoWindow(Marker marker);

		View getInfoContents(Marker marker);
	}

	public void setMapType(int type) {
		mMapType = type;
	}

	public void setMyLocationEnabled(boolean enabled) {
		// Only a flag is kept here; Google Play services also shows the my-location layer and
		// button.
		mMyLocationEnabled = enabled;
	}

	public void animateCamera(CameraUpdate update) {
		// The position is set at once, unlike Google Play services, which animates the camera
		// there over time.
		mCameraPosition = update.mPosition;
	}

	public CameraPosition getCameraPosition() {
		return mCameraPosition;
	}

	public Marker addMarker(MarkerOptions options) {
		return new Marker(options);
	}

	public GroundOverlay addGroundOverlay(GroundOverlayOptions options) {
		return new GroundOverlay(options);
	}

	public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
		mInfoWindowAdapter = adapter;
	}

	public void setOnMyLocationButtonClickListener(OnMyLocationButtonClickListener listener) {
		mOnMyLocationButtonClickListener = listener;
	}

	public void setOnMapLongClickListener(OnMapLongClickListener listener) {
		mOnMapLongClickListener = listener;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		mOnMarkerClickListener = listener;
	}

	public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
		mOnInfoWindowClickListener = listener;
	}

	public void setOnMarkerDragListener(OnMarkerDragListener listener) {
		mOnMarkerDragListener = listener;
	}
}
