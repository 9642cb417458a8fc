/*
 * Builds the fixed table of twelve stops that MapActivity indexes by marker number: each entry
 * names the activity to open and maps the keys "video", "picture" and "narration" to resource IDs.
 * getWaypoints creates every entry with the no-argument constructor, so each one has a resource
 * map, then fills it in; callers read the IDs through getResourceID.
 */
package edu.elneren.isee;

import android.app.Activity;

import com.google.android.gms.maps.model.LatLng;

import java.util.HashMap;

public class Waypoint {

	
	public LatLng position;
	public Class<? extends Activity> targetActivity;
	private HashMap<String,Integer> resources;

	public Waypoint (Class<? extends Activity> classType) {
		targetActivity = classType;
		}
	
	public Waypoint () {		
		resources = new HashMap<String,Integer>();
	}
	
	
	public int getResourceID (String requestedResource) {
		// A missing key yields -1; for example waypoints[0] stores only "video", so asking it for
		// "picture" returns -1.
		return (resources.get(requestedResource) != null)
				? resources.get(requestedResource)
						: -1;
	}

	public static Waypoint[] getWaypoints () {
		// The length must match the twelve marker positions in MapActivity, because the index of
		// the nearest marker is used directly as the index into this array.
		Waypoint[] waypoints = new Waypoint[12];
		for (int i = 0; i < waypoints.length; i++) {
			waypoints[i] = new Waypoint();
		}
		
		waypoints[0].targetActivity = VideoActivity.class;
		waypoints[0].resources.put("video",R.raw.drone1mob);
		// This entry stores no resources, so every lookup on it returns -1.
		waypoints[1].targetActivity = ScrollingPictureActivity.class;
		waypoints[2].targetActivity = NarratedPictureActivity.class;
		waypoints[2].resources.put("picture",R.drawable.monument);
		waypoints[2].resources.put("narration",R.string.waypoint_2);
		waypoints[3].targetActivity = NarratedPictureActivity.class;
		waypoints[3].resources.put("picture",R.drawable.dew_pond);
		waypoints[3].resources.put("narration",R.string.waypoint_3);
		waypoints[4].targetActivity = NarratedPictureActivity.class;
		waypoints[4].resources.put("picture",R.drawable.iron_hillfort);
		waypoints[4].resources.put("narration",R.string.waypoint_4);
		waypoints[5].targetActivity = PictureActivity.class;
		waypoints[5].resources.put("picture",R.drawable.temple);
		waypoints[6].targetActivity = PictureActivity.class;
		waypoints[6].resources.put("picture",R.drawable.game);
		waypoints[7].targetActivity = VideoActivity.class;
		waypoints[7].resources.put("video",R.raw.redfern1);
		waypoints[8].targetActivity = NarratedPictureActivity.class;
		waypoints[8].resources.put("picture",R.drawable.two_skeletons);
		waypoints[8].resources.put("narration",R.string.waypoint_8);
		waypoints[9].targetActivity = NarratedPictureActivity.class;
		waypoints[9].resources.put("picture",R.drawable.ridgeway);
		waypoints[9].resources.put("narration",R.string.waypoint_9);
		waypoints[10].targetActivity = NarratedPictureActivity.class;
		waypoints[10].resources.put("picture",R.drawable.well);
		waypoints[10].resources.put("narration",R.string.waypoint_10);
		waypoints[11].targetActivity = VideoActivity.class;
		waypoints[11].resources.put("video",R.raw.redfern4);
	
		return waypoints;
	}
	
}
