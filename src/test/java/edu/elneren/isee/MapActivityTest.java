/*
 * Tests the map screen as the launcher starts it: each test gets a freshly set-up MapActivity and
 * the GoogleMap it holds, both read by reflection, then drives it with simulated GPS fixes, sensor
 * events, button presses found by their text and map listeners read from the map's fields. Results
 * are read from the message line, the latest toast, the map's camera, the markers and the
 * overlay's transparency. The helpers are package-visible so ContentScreensTest can reuse start,
 * fix and contentAt on its own instance.
 */
package edu.elneren.isee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** The map screen's jobs, each from MapActivity as the launcher starts it. */
@RunWith(RobolectricTestRunner.class)
public class MapActivityTest {

	/**
	 * Read from MapActivity's private statics, so tests aim at the very points the screen uses.
	 */
	static final LatLng[] WAYPOINTS = ReflectionHelpers.getStaticField(MapActivity.class, "WAYPOINTS");
	static final LatLng DEFAULT_POSITION = ReflectionHelpers.getStaticField(MapActivity.class, "DEFAULT_POSITION");

	ActivityController<MapActivity> mController;
	MapActivity mActivity;
	/**
	 * The map the screen got from its fragment; it is null under ShadowFragmentWithoutServices.
	 */
	GoogleMap mMap;

	/** A device without Google Play services: the map fragment gives no map. */
	@Implements(SupportMapFragment.class)
	public static class ShadowFragmentWithoutServices {
		@Implementation
		public GoogleMap getMap() {
			return null;
		}
	}

	@Before
	public void start() {
		// setup() takes the activity through create, start and resume, as a launch does.
		mController = Robolectric.buildActivity(MapActivity.class).setup();
		mActivity = mController.get();
		mMap = ReflectionHelpers.getField(mActivity, "mMap");
	}

	static void fix(double latitude, double longitude) {
		// Sends one GPS fix at altitude 120 and the current time through Robolectric's
		// LocationManager shadow.
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(latitude);
		location.setLongitude(longitude);
		location.setAltitude(120);
		location.setTime(System.currentTimeMillis());
		Context context = RuntimeEnvironment.getApplication();
		shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
		// Runs the main looper so the fix and anything it posts are handled before the caller
		// checks results.
		shadowOf(Looper.getMainLooper()).idle();
	}

	void press(String word) {
		ArrayList<View> views = new ArrayList<>();
		// findViewsWithText matches any view whose text contains the word, ignoring case, and the
		// first match is clicked; no match throws from get(0).
		mActivity.getWindow().getDecorView().findViewsWithText(views, word, View.FIND_VIEWS_WITH_TEXT);
		views.get(0).performClick();
	}

	/** Presses the content button at a waypoint and gives the intent it started. */
	Intent contentAt(int waypoint) {
		// A fix at the waypoint's exact point, so the screen counts that waypoint in range.
		fix(WAYPOINTS[waypoint].latitude, WAYPOINTS[waypoint].longitude);
		press("Content");
		// Null if the press started no screen.
		return shadowOf(mActivity).getNextStartedActivity();
	}

	<T> T listener(String name) {
		// Reads a listener the screen gave the map, by the map's field name; the caller fixes the
		// type.
		return ReflectionHelpers.getField(mMap, name);
	}

	static void assertCamera(CameraPosition camera, LatLng target, float zoom, float tilt, float bearing) {
		// Target within 1e-9 degrees, zoom and tilt exactly, bearing within 0.01 degrees.
		assertEquals(target.latitude, camera.target.latitude, 1e-9);
		assertEquals(target.longitude, camera.target.longitude, 1e-9);
		assertEquals(zoom, camera.zoom, 0);
		assertEquals(tilt, camera.tilt, 0);
		assertEquals(bearing, camera.bearing, 0.01);
	}

	String message() {
		return ((TextView) mActivity.findViewById(R.id.message_text)).getText().toString();
	}

	@Test
	public void startShowsRouteMarkersOnHybridMapAtDefaultView() {
		List<Marker> markers = ReflectionHelpers.getField(mActivity, "markersArray");
		// Marker 0 is the car park and markers 1 to 11 are titled Waypoint 1 to Waypoint 11.
		assertEquals(12, markers.size());
		assertEquals("Car Park", markers.get(0).getTitle());
		for (int i = 1; i < 12; i++) {
			assertEquals("Waypoint " + i, markers.get(i).getTitle());
		}
		assertEquals(GoogleMap.MAP_TYPE_HYBRID, (int) ReflectionHelpers.getField(mMap, "mMapType"));
		// The default view is DEFAULT_POSITION at zoom 15.5, tilt 0 and bearing 0.
		assertCamera(mMap.getCameraPosition(), DEFAULT_POSITION, 15.5f, 0, 0);
	}

	@Test
	public void gpsFixSetsLocationLine() {
		fix(50.69, -2.47);
		// With no compass readings the bearing shows 0.0; the altitude 120.0 comes from fix.
		assertEquals("Location = [50.69, -2.47]; Bearing = [0.0]; Altitude = [120.0]", message());
	}

	@Test
	public void compassBearingFeedsLocationLineAndMyLocationCamera() {
		SensorManager sensors = (SensorManager) mActivity.getSystemService(Context.SENSOR_SERVICE);
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		Sensor magnetometer = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
		// The sensors must exist before an activity is built for it to register with them, so a
		// second activity is built below and replaces mActivity and mMap.
		shadowOf(sensors).addSensor(accelerometer);
		shadowOf(sensors).addSensor(magnetometer);
		mActivity = Robolectric.buildActivity(MapActivity.class).setup().get();
		mMap = ReflectionHelpers.getField(mActivity, "mMap");
		// Lying flat with magnetic north along the screen's x axis: the top points west.
		shadowOf(sensors).sendSensorEventToListeners(
				SensorEventBuilder.newBuilder(accelerometer, new float[] {0, 0, 9.81f}).build());
		shadowOf(sensors).sendSensorEventToListeners(
				SensorEventBuilder.newBuilder(magnetometer, new float[] {20, 0, -40}).build());
		fix(50.69, -2.47);
		// The two readings above give a bearing of -90, shown on the message line.
		assertEquals("Location = [50.69, -2.47]; Bearing = [-90.0]; Altitude = [120.0]", message());
		this.<GoogleMap.OnMyLocationButtonClickListener>listener("mOnMyLocationButtonClickListener").onMyLocationButtonClick();
		// The my-location camera takes the same -90 bearing.
		assertEquals(-90f, mMap.getCameraPosition().bearing, 0.01);
	}

	@Test
	public void myLocationButtonMovesToFixOrSaysNone() {
		GoogleMap.OnMyLocationButtonClickListener button = listener("mOnMyLocationButtonClickListener");
		// With no fix yet the button returns true, toasts and leaves the camera at the default
		// view.
		assertTrue(button.onMyLocationButtonClick());
		assertEquals("Location Not Available", ShadowToast.getTextOfLatestToast());
		assertCamera(mMap.getCameraPosition(), DEFAULT_POSITION, 15.5f, 0, 0);
		fix(50.69, -2.47);
		button.onMyLocationButtonClick();
		assertEquals("Current Location", ShadowToast.getTextOfLatestToast());
		// After a fix the camera goes to it at zoom 19.5, tilt 80.
		assertCamera(mMap.getCameraPosition(), new LatLng(50.69, -2.47), 19.5f, 80, 0);
		mController.pause().resume(); // pressed before the client connects again
		button.onMyLocationButtonClick();
		assertEquals("Location Not Available", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void overlayButtonHidesAndShowsSatelliteOverlay() {
		// The first press hides the overlay fully (transparency 1.0); the second brings it back to
		// 0.2.
		Object overlay = ReflectionHelpers.getField(mActivity, "mMapOverlay");
		press("Overlay");
		assertEquals(1.0f, (float) ReflectionHelpers.getField(overlay, "mTransparency"), 0);
		press("Overlay");
		assertEquals(0.2f, (float) ReflectionHelpers.getField(overlay, "mTransparency"), 0);
	}

	@Test
	@Config(shadows = ShadowFragmentWithoutServices.class)
	public void withoutMapScreenStartsAndMapButtonsDoNothing() {
		// With no map both buttons must neither throw nor show any toast.
		press("Overlay");
		press("Reset");
		assertNull(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void resetButtonReturnsToDefaultView() {
		fix(50.69, -2.47);
		// Moves the camera off the default view first, so Reset has something to undo.
		this.<GoogleMap.OnMyLocationButtonClickListener>listener("mOnMyLocationButtonClickListener").onMyLocationButtonClick();
		press("Reset");
		assertCamera(mMap.getCameraPosition(), DEFAULT_POSITION, 15.5f, 0, 0);
		assertEquals("Map Reset", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void infoWindowClickZoomsOntoMarkerThenBack() {
		GoogleMap.OnInfoWindowClickListener click = listener("mOnInfoWindowClickListener");
		Marker marker = ReflectionHelpers.<List<Marker>>getField(mActivity, "markersArray").get(3);
		// The first click zooms onto waypoint 3 at zoom 19.5 and tilt 90; a second click on the
		// same marker returns to the default view.
		click.onInfoWindowClick(marker);
		assertCamera(mMap.getCameraPosition(), WAYPOINTS[3], 19.5f, 90, 0);
		click.onInfoWindowClick(marker);
		assertCamera(mMap.getCameraPosition(), DEFAULT_POSITION, 15.5f, 0, 0);
	}

	@Test
	public void infoWindowShowsBadgeRedTitleAndOnlyLongSnippets() {
		GoogleMap.InfoWindowAdapter adapter = listener("mInfoWindowAdapter");
		Marker marker = ReflectionHelpers.<List<Marker>>getField(mActivity, "markersArray").get(0);
		// getInfoWindow builds the full window for the car park: the go badge, the title in red
		// and its snippet.
		View window = adapter.getInfoWindow(marker);
		ImageView badge = window.findViewById(R.id.badge);
		assertEquals(R.drawable.abc_ic_go, shadowOf(badge.getDrawable()).getCreatedFromResId());
		Spanned title = (Spanned) ((TextView) window.findViewById(R.id.title)).getText();
		assertEquals("Car Park", title.toString());
		assertEquals(Color.RED, title.getSpans(0, title.length(), ForegroundColorSpan.class)[0].getForegroundColor());
		assertEquals("Maiden Castle", ((TextView) window.findViewById(R.id.snippet)).getText().toString());
		// A marker made directly with a short snippet gets an empty snippet line from
		// getInfoContents, while the car park's snippet was shown.
		View contents = adapter.getInfoContents(new Marker(new MarkerOptions().title("Well").snippet("Short words")));
		assertEquals("", ((TextView) contents.findViewById(R.id.snippet)).getText().toString());
	}

	@Test
	public void longPressSetsMockLocationForLineAndContent() {
		GoogleMap.OnMapLongClickListener longPress = listener("mOnMapLongClickListener");
		fix(50.69, -2.47);
		longPress.onMapLongClick(WAYPOINTS[4]); // mock locations not allowed on this device
		assertNull(ShadowToast.getTextOfLatestToast());
		assertTrue(message().startsWith("Location = [50.69, -2.47]"));
		// Allowing mock locations in secure settings lets the long press switch the location
		// client into mock mode.
		Settings.Secure.putInt(mActivity.getContentResolver(), Settings.Secure.ALLOW_MOCK_LOCATION, 1);
		longPress.onMapLongClick(WAYPOINTS[4]);
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("New Location is: "));
		// The long-pressed point, waypoint 4, is now the location, with bearing and altitude 0.0.
		assertEquals("Location = [50.695034, -2.468972]; Bearing = [0.0]; Altitude = [0.0]", message());
		// A later GPS fix does not replace the mock location.
		fix(50.69, -2.47);
		assertTrue(message().startsWith("Location = [50.695034, -2.468972]"));
		// Content uses the mock location, so waypoint 4's narrated picture opens.
		press("Content");
		Intent intent = shadowOf(mActivity).getNextStartedActivity();
		assertEquals(NarratedPictureActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(R.drawable.iron_hillfort, intent.getIntExtra("picture", 0));
	}

	@Test
	public void contentButtonWithoutFixSaysNoContent() {
		// No fix yet, so nothing is in range.
		press("Content");
		assertEquals("No Content In Range", ShadowToast.getTextOfLatestToast());
		fix(WAYPOINTS[4].latitude, WAYPOINTS[4].longitude);
		mController.pause().resume(); // pressed before the client connects again
		press("Content");
		assertEquals("No Content In Range", ShadowToast.getTextOfLatestToast());
		// Neither press started a screen.
		assertNull(shadowOf(mActivity).getNextStartedActivity());
	}
}
