package edu.elneren.isee;

import android.app.Activity;
import android.os.Bundle;

/**
 * One wide picture that the visitor scrolls sideways; its waypoint passes no resources.
 */
public class ScrollingPictureActivity extends Activity {

	/**
	 * The layout alone holds the picture; no intent extras are read.
	 */
	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// Open the layout.
		setContentView(R.layout.scrolling_picture);
	}
}
