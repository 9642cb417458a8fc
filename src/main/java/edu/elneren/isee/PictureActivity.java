package edu.elneren.isee;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.ImageView;

/**
 * Full-screen image for one waypoint, chosen by the "picture" extra.
 */
public class PictureActivity extends Activity {

	protected ImageView mPictureView;

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// Open the layout.
		setContentView(R.layout.picture_landscape);
		// Get the resource ID
		int resourceID = getIntent().getIntExtra("picture",-1);
		
		// Setup the image view
		mPictureView = findViewById(R.id.surface_view);
		// Display image from the passed in resource ID assume no error
		mPictureView.setImageResource(resourceID);

	}

	private void displayImage() {

		

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

	}

}
