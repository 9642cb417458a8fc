/*
 * Checks each kind of waypoint content from button to screen: a MapActivityTest instance gives a
 * GPS fix at a waypoint and presses Content, the intent it starts is checked for its target screen
 * and extras, and that same intent then builds the target screen under Robolectric. Video, plain
 * picture, narrated picture and scrolling picture screens are each checked for what they show or
 * do, including video across rotation and narration across the engine's init statuses.
 */
package edu.elneren.isee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.VideoView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;

/** The content button at a waypoint, and the screen it opens with the intent it made. */
@RunWith(RobolectricTestRunner.class)
public class ContentScreensTest {

	final MapActivityTest mMapScreen = new MapActivityTest();

	@Before
	public void start() {
		mMapScreen.start();
	}

	/**
	 * Missing extras read as 0, so an expected -1 proves the extra was put as -1 rather than left
	 * out.
	 */
	static void assertExtras(Intent intent, Class<?> screen, int video, int picture, int narration) {
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		assertEquals(video, intent.getIntExtra("video", 0));
		assertEquals(picture, intent.getIntExtra("picture", 0));
		assertEquals(narration, intent.getIntExtra("narration", 0));
	}

	static int shownPicture(Activity screen) {
		// Gives the id of the drawable resource the ImageView's drawable was created from, as
		// Robolectric's shadow records it.
		return shadowOf(((ImageView) screen.findViewById(R.id.surface_view)).getDrawable()).getCreatedFromResId();
	}

	static ShadowVideoView video(Activity screen) {
		// Video screens reuse the surface_view id, here for a VideoView instead of an ImageView.
		return shadowOf((VideoView) screen.findViewById(R.id.surface_view));
	}

	@Test
	public void videoWaypointPlaysItsVideoAndClosesWhenDone() {
		Intent intent = mMapScreen.contentAt(0);
		assertExtras(intent, VideoActivity.class, R.raw.drone1mob, -1, -1);
		VideoActivity screen = Robolectric.buildActivity(VideoActivity.class, intent).setup().get();
		// The video is addressed by its raw resource id under the app's package.
		assertEquals("android.resource://edu.elneren.isee/" + R.raw.drone1mob, video(screen).getVideoURIString());
		assertEquals(ShadowVideoView.START, video(screen).getCurrentVideoState());
		// Fakes the end of playback; the screen must then finish itself.
		video(screen).getOnCompletionListener().onCompletion(null);
		assertTrue(screen.isFinishing());
	}

	@Test
	public void turningVideoToPortraitShowsSmallerPlayerAndBack() {
		// Qualifiers set the configuration that configurationChange later applies to the running
		// screen: landscape first, then portrait, then landscape again.
		RuntimeEnvironment.setQualifiers("+land");
		ActivityController<VideoActivity> controller =
				Robolectric.buildActivity(VideoActivity.class, mMapScreen.contentAt(11)).setup();
		RuntimeEnvironment.setQualifiers("+port");
		controller.configurationChange();
		ViewGroup content = controller.get().findViewById(android.R.id.content);
		// In portrait the content's first child is a FrameLayout around a smaller player; back in
		// landscape it is the VideoView itself, and playback stays started through both turns.
		assertTrue(content.getChildAt(0) instanceof FrameLayout);
		assertEquals("Rotate To Landscape For Full Screen", ShadowToast.getTextOfLatestToast());
		assertEquals(ShadowVideoView.START, video(controller.get()).getCurrentVideoState());
		RuntimeEnvironment.setQualifiers("+land");
		controller.configurationChange();
		assertTrue(content.getChildAt(0) instanceof VideoView);
		assertEquals(ShadowVideoView.START, video(controller.get()).getCurrentVideoState());
	}

	@Test
	public void pictureWaypointShowsItsPicture() {
		Intent intent = mMapScreen.contentAt(5);
		assertExtras(intent, PictureActivity.class, -1, R.drawable.temple, -1);
		assertEquals(R.drawable.temple, shownPicture(Robolectric.buildActivity(PictureActivity.class, intent).setup().get()));
	}

	@Test
	public void narratedWaypointShowsPictureAndReadsNarration() {
		Intent intent = mMapScreen.contentAt(2);
		assertExtras(intent, NarratedPictureActivity.class, -1, R.drawable.monument, R.string.waypoint_2);
		ActivityController<NarratedPictureActivity> controller =
				Robolectric.buildActivity(NarratedPictureActivity.class, intent).setup();
		assertEquals(R.drawable.monument, shownPicture(controller.get()));
		// The engine is private, so it is read by reflection; onInit is then called by hand to try
		// an error status before success.
		TextToSpeech speech = ReflectionHelpers.getField(controller.get(), "mTextToSpeech");
		shadowOf(speech).getOnInitListener().onInit(TextToSpeech.ERROR);
		// An ERROR status must leave nothing spoken.
		assertEquals(null, shadowOf(speech).getLastSpokenText());
		shadowOf(speech).getOnInitListener().onInit(TextToSpeech.SUCCESS);
		assertEquals(controller.get().getString(R.string.waypoint_2), shadowOf(speech).getLastSpokenText());
		// Destroying the screen must shut the engine down.
		controller.destroy();
		assertTrue(shadowOf(speech).isShutdown());
	}

	@Test
	public void scrollingWaypointShowsWidePictureThatScrollsSideways() {
		Intent intent = mMapScreen.contentAt(1);
		assertExtras(intent, ScrollingPictureActivity.class, -1, -1, -1);
		Activity screen = Robolectric.buildActivity(ScrollingPictureActivity.class, intent).setup().get();
		HorizontalScrollView scroller = (HorizontalScrollView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
		// Scrolling far past the end stops at the widest offset; any positive offset proves the
		// picture is wider than the screen.
		scroller.scrollTo(10000, 0);
		assertTrue(scroller.getScrollX() > 0);
	}
}
