/*
 * Shows a waypoint picture through the inherited PictureActivity screen and, once the
 * text-to-speech engine reports ready, reads aloud the string resource named by the narration
 * extra; the engine is shut down when the screen is destroyed.
 */
package edu.elneren.isee;

import android.os.Bundle;
import android.speech.tts.TextToSpeech;

/**
 * A waypoint's picture with its narration, chosen by the "narration" extra, read aloud.
 */
public class NarratedPictureActivity extends PictureActivity implements TextToSpeech.OnInitListener {

	private TextToSpeech mTextToSpeech;

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		mTextToSpeech = new TextToSpeech(this, this);
	}

	@Override
	public void onInit(int status) {
		if (status == TextToSpeech.SUCCESS) {
			// On any status but SUCCESS nothing is spoken; QUEUE_FLUSH drops anything still queued
			// before this narration.
			mTextToSpeech.speak(getString(getIntent().getIntExtra("narration", -1)), TextToSpeech.QUEUE_FLUSH, null, null);
		}
	}

	@Override
	protected void onDestroy() {
		mTextToSpeech.shutdown();
		super.onDestroy();
	}
}
