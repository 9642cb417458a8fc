/*
 * Plays one bundled video and closes itself when playback ends. onCreate sets the landscape layout
 * first, then setupVideo finds the VideoView in that layout, points it at the raw resource whose
 * ID arrives as the "video" intent extra, and starts it. On a configuration change the layout is
 * set again for the new orientation and setupVideo binds the new VideoView, so playback starts
 * again from the beginning.
 */
package edu.elneren.isee;

import android.app.Activity;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

public class VideoActivity extends Activity {

	private VideoView mVideoView;

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		 // Open the layout.
		setupContentView(Configuration.ORIENTATION_LANDSCAPE);
		setupVideo();
	}
	
	public void setupContentView (int orientationCode) {
		// Any orientation other than landscape or portrait leaves the current layout in place.
		if (orientationCode == Configuration.ORIENTATION_LANDSCAPE) {
			setContentView(R.layout.video_landscape);
		} else if (orientationCode == Configuration.ORIENTATION_PORTRAIT) {
			setContentView(R.layout.video_portrait);
			Toast.makeText(this, "Rotate To Landscape For Full Screen",
					Toast.LENGTH_SHORT).show();
		}
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		setupContentView(newConfig.orientation);
		setupVideo();
	}
	
	private void setupVideo() {
		// Setup the video player
		//Display video code and initial transport controls
		mVideoView = findViewById(R.id.surface_view);
		//Pass in the raw video source here
		mVideoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/"+getIntent().getExtras().getInt("video")));
		mVideoView.setMediaController(new MediaController(this));
		mVideoView.requestFocus();

		mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mediaPlayer) {
				finish();
			}
		});
		
		mVideoView.start();

	}

}
