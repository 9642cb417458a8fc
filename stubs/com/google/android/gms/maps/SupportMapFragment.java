/* Stand-in for Google Play services, which is not served here: the map's fragment; a plain
 * solid-colour view stands for the rendered map, which is not rebuilt. */
package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class SupportMapFragment extends Fragment {

	private GoogleMap mMap;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = new View(getActivity());
		view.setBackgroundColor(0xFF5B8C5A);
		return view;
	}

	/**
	 * Never null, unlike the real fragment.
	 */
	public GoogleMap getMap() {
		if (mMap == null) mMap = new GoogleMap();
		return mMap;
	}
}
