package edu.elneren.isee;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesClient;
import com.google.android.gms.location.LocationClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.GroundOverlay;
import com.google.android.gms.maps.model.GroundOverlayOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Date;

/**
 * Map screen for a fixed walking route: shows markers, tracks location and compass heading, and
 * opens the content tied to the nearest marker.
 */
public class MapActivity extends FragmentActivity implements

	  GooglePlayServicesClient.ConnectionCallbacks, GooglePlayServicesClient.OnConnectionFailedListener, LocationListener,
	  GoogleMap.OnMyLocationButtonClickListener, SensorEventListener, GoogleMap.OnMarkerClickListener, GoogleMap.OnInfoWindowClickListener, 
	  GoogleMap.OnMarkerDragListener, GoogleMap.OnMapLongClickListener
	{
		private static final float CLOSE_ZOOM = 19.5f;
	    private static final float DEFAULT_ZOOM = 15.5f;
		// Global constants
	    /*
	     * Defines an object to contain the updated location request parameters
	     */
	    private static final LocationRequest REQUEST = LocationRequest
	            .create()
	            .setInterval(5000) // 5 seconds
	            .setFastestInterval(16) // 16ms = 60fps
	            .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
	    private static final LatLng DEFAULT_POSITION = new LatLng(50.695142,-2.469784);
	    private static final LatLngBounds OVERLAY_BOUNDARY = 
	    		new LatLngBounds(
	                new LatLng(50.69140, -2.4797), // south west corner
	                new LatLng(50.69910, -2.4622)); // north east corner
	    /**
	     * Marker positions; index i here pairs with Waypoint.getWaypoints()[i], so both lists must
	     * keep the same length and order or startVideo opens the wrong content.
	     */
	    private static final LatLng [] WAYPOINTS = 
	    		{new LatLng(50.698977,-2.471262),
	    		 new LatLng(50.696553,-2.475521),
	    		 new LatLng(50.695546,-2.474672),
	    		 new LatLng(50.695134,-2.469847),
	    		 new LatLng(50.695034,-2.468972),
	    		 new LatLng(50.694895,-2.466967),
	    		 new LatLng(50.695252,-2.466565),
	    		 new LatLng(50.694004,-2.465052),
	    		 new LatLng(50.693672,-2.464476),
	    		 new LatLng(50.693997,-2.465532),
	    		 new LatLng(50.693999,-2.470795),
	    		 new LatLng(50.693496,-2.468913),};
	     
		// Fields
		private float bearing;
		private TextView mMessageView;
		 // A map object, for displaying the map
	    private GoogleMap mMap; 

	    private Sensor accelerometer;
	    private Sensor magnetometer;

	    private ArrayList<Marker> 
	    	markersArray;
	    
	    private Waypoint [] waypoints;
	   
		
		private float[] mGravity;
		private float[] mGeomagnetic;

	    // Stores the current instantiation of the location client in this object
	    private LocationClient mLocationClient;

		private GroundOverlay mMapOverlay;

		private SensorManager mSensorManager;
	    
	
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// Open the layout.
			setContentView(R.layout.activity_start);
			mMessageView = findViewById(R.id.message_text);
			
			mSensorManager = (SensorManager)getSystemService(SENSOR_SERVICE);
		    accelerometer = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		    magnetometer = mSensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
			markersArray = new ArrayList<Marker>();
			
			//Waypoints are based on LatLng position of markers
			waypoints = Waypoint.getWaypoints();
			
			// Get a handle to the Map Fragment
			setUpMapIfNeeded();
			
		}
		
		@Override
	    protected void onResume() {
	        super.onResume();
	        setUpMapIfNeeded();
	        setUpLocationClientIfNeeded();
	        // Connected on every resume and disconnected in onPause, so location updates only run
	        // while the screen is visible.
	        mLocationClient.connect();
	        // Both sensors are needed because the bearing is computed only once an accelerometer
	        // and a magnetometer reading have both arrived.
	        mSensorManager.registerListener(this, accelerometer , SensorManager.SENSOR_DELAY_UI);
		    mSensorManager.registerListener(this, magnetometer, SensorManager.SENSOR_DELAY_UI);
	    }
		
		/*
	     * Called when the Activity is paused.
	     * Disconnect the location client and stop sensor updates.
	     */
	    @Override
	    public void onPause() {
	        super.onPause();
	        // If the client exists
	        if (mLocationClient != null) {
	            mLocationClient.disconnect();
	        }
		    // Unregisters this listener from every sensor at once, covering both registrations
		    // made in onResume.
		    mSensorManager.unregisterListener(this);
	    }

	    /**
	     * Sets up the map if it is possible to do so (i.e., the Google Play services APK is correctly
	     * installed) and the map has not already been instantiated. This will ensure that the map
	     * is only configured once, while {@link #mMap} is still null.
	     * <p>
	     * If it isn't installed {@link SupportMapFragment} (and
	     * {@link com.google.android.gms.maps.MapView MapView}) will show a prompt for the user to
	     * install/update the Google Play services APK on their device.
	     * <p>
	     * A user can return to this FragmentActivity after following the prompt and correctly
	     * installing/updating/enabling the Google Play services. Since the FragmentActivity may not
	     * have been completely destroyed during this process (it is likely that it would only be
	     * stopped or paused), {@link #onCreate(Bundle)} may not be called again so we should call this
	     * method in {@link #onResume()} to guarantee that it will be called.
	     */
	    private void setUpMapIfNeeded() {
	        // Do a null check to confirm that we have not already instantiated the map.
	        if (mMap == null) {
	        	// Try to obtain the map from the SupportMapFragment.
	            mMap = ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map))
	                        .getMap();
	            // Check if we were successful in obtaining the map.
	            if (mMap != null) {
	                // The Map is verified. It is now safe to manipulate the map.
	            	createMapOverlay();
	            	// Listeners and map type are set only on the first successful map lookup, so
	            	// they are never registered twice.
	            	mMap.setInfoWindowAdapter(new CustomInfoWindowAdapter());
		            mMap.setMyLocationEnabled(true);
		            mMap.setOnMyLocationButtonClickListener(this);
		            mMap.setOnMapLongClickListener(this);
		            mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
		            animateCameraToDefault();
		            setUpMarkers();
	            }
	        }
	    }
	    
	    private void animateCameraToDefault() {
	    	mMap.animateCamera(CameraUpdateFactory.newCameraPosition(
					CameraPosition.builder()
					.zoom(DEFAULT_ZOOM)
					.target(DEFAULT_POSITION)
					.build()));
		}
	    
	    private void setUpMarkers() {
	    	// Marker listeners are attached here, called from setUpMapIfNeeded once the map is
	    	// present.
	    	mMap.setOnMarkerClickListener(this);
	    	mMap.setOnInfoWindowClickListener(this);
	    	mMap.setOnMarkerDragListener(this);
	    	for (int i = 0; i < WAYPOINTS.length; i++) {
	    		MarkerOptions markerOptions = new MarkerOptions();
	    		markerOptions.position(WAYPOINTS[i]);
				markerOptions.snippet("Maiden Castle");
				markerOptions.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE));
			    // The first marker is labelled as the car park; the rest are numbered from 1,
			    // matching their array index.
			    if (i == 0) {
			    	markerOptions.title("Car Park");
			    } else {
			    	markerOptions.title("Waypoint "+i);
			    }
				// Markers are stored in WAYPOINTS order so that a marker's index can be used to
				// look up its Waypoint.
				Marker marker = mMap.addMarker(markerOptions);
				markersArray.add(marker);
				
			}
			
		}

		/**
	     * Create the ground overlay holding the satellite image.
	     */
		private void createMapOverlay () {
			mMapOverlay = mMap.addGroundOverlay(new GroundOverlayOptions()
			         .image(BitmapDescriptorFactory.fromResource(R.drawable.satellite_view_overlay))
			         .positionFromBounds(OVERLAY_BOUNDARY));
		}

		/**
	     * If the location client is not instantiated, it will instantiate a new one
	     */
	    private void setUpLocationClientIfNeeded() 
	    {
	        if (mLocationClient == null) {
	        	//This class implements both an interface definition for a callback to be invoked
				 //when a location request is made and tells the system that it handles
				 //a location.  
	            mLocationClient = new LocationClient(
	                    getApplicationContext(),
	                    this,  // GooglePlayServicesClient.ConnectionCallbacks
	                    this); // GooglePlayServicesClient.OnConnectionFailedListener
	        }
	    }
	    
	    /**
	     * Toggles the overlay between invisible (transparency 1.0) and mostly visible (0.2); any
	     * value below 1.0 counts as visible.
	     */
	    public void showMyLocation(View view) {
	    	if (mMapOverlay == null) return;
	    	if (mMapOverlay.getTransparency() < 1.0f) {
	    		mMapOverlay.setTransparency(1.0f);
	    	} else {
	    		mMapOverlay.setTransparency(0.2f);
	    	}
	    }
	    
	    /**
	     * Attempt to get the current location and then start the resource of the
	     * waypoint marker closest to the user's position.
	     * If no location is available, inform the user that no content is in range.
	     * @param view
	     */
	    public void startVideo(View view) {
	    	// The location client connects asynchronously after onResume, or not at all; until it
	    	// has connected there is no location.
	    	Location currentLocation = mLocationClient.isConnected() ? mLocationClient.getLastLocation() : null;
	    	// getLastLocation returns null if no successful connection has been
	    	// made or if no location is available.
			if (currentLocation == null) {
	    		Toast.makeText(this, "No Content In Range",
	                    Toast.LENGTH_SHORT).show();
	    	} else { 
	    		double [] distances = new double [markersArray.size()];
	    		// distanceBetween writes the distance in metres into element 0; one array is
	    		// reused for every marker.
	    		float [] tempDistance = new float[1];
	    		//Get distance to all markers in a list
	    		for (int i = 0; i < markersArray.size(); i++) {
	    			Marker marker = markersArray.get(i);
	    			Location.distanceBetween(
				    		currentLocation.getLatitude(),
				    		currentLocation.getLongitude(), 
				    		marker.getPosition().latitude,
				    		marker.getPosition().longitude,
				    		tempDistance);
	    			distances[i] = tempDistance[0];
				}
	    		
	    		// Linear scan for the smallest distance; on equal distances the lower index wins
	    		// because the comparison is strict.
	    		int closestWaypoint = 0;
	    		for (int i = 1; i < markersArray.size(); i++) {
	    			if (distances[i] < distances[closestWaypoint]) {
	    				closestWaypoint = i;
	    			}
				}
	    		
				//Start the relevant activity based on location
	    		Intent intent = new Intent(this, waypoints[closestWaypoint].targetActivity);
	    		/* Each Activity requires the specific resource IDs as well.
		    	 * They are read in the relevant Activity's onCreate from the intent extras
		    	 * "video", "picture" and "narration"; missing resources are passed as -1.
		    	 */
	    		int video = waypoints[closestWaypoint].getResourceID("video");
	    		// Each lookup returns -1 when the waypoint has no such resource, so every extra is
	    		// always present.
	    		int picture = waypoints[closestWaypoint].getResourceID("picture");
	    		int narration = waypoints[closestWaypoint].getResourceID("narration");
	    		
	    		intent.putExtra("video", video); 
	    		intent.putExtra("picture", picture); 
	    		intent.putExtra("narration", narration); 
	    		startActivity(intent);
		    }
	    }
	       
		@Override
		public void onLocationChanged(Location location) {
			mMessageView.setText("Location = ["
					+ location.getLatitude() + ", "
					+ location.getLongitude() + "]; Bearing = ["
					+ bearing
					+"]; Altitude = ["+ location.getAltitude() + "]");
		}
		
		
		/*
	     * Called once the Location Services is connected.
	     * Make a request for location updates
	     */
	    @Override
	    public void onConnected(Bundle connectionHint) 
	    {
	        // Updates are requested only after the connection completes; requesting before
	        // onConnected would fail.
	        mLocationClient.requestLocationUpdates(REQUEST,this);
	    }
	    @Override
	    public void onDisconnected() 
	    {
	    	//Fail silently - don't inform user
	    }
	 
	   
	    @Override
	    public void onConnectionFailed(ConnectionResult connectionResult) {
	        // Fail silently
	    }  
	    @Override
	    public boolean onMyLocationButtonClick() {
	    	// Returns true in both branches, which stops the map from running its own my-location
	    	// camera move.
	    	if (!mLocationClient.isConnected() || mLocationClient.getLastLocation() == null) {	    		
	    		Toast.makeText(this, "Location Not Available",
	                    Toast.LENGTH_SHORT).show();
	    	} else {
	    		CameraPosition cameraPosition = new CameraPosition.Builder()
                .target(new LatLng(mLocationClient.getLastLocation().getLatitude(),mLocationClient.getLastLocation().getLongitude()))      // Sets the center of the map to location user
                .tilt(80)                   // Sets the tilt of the camera to 80 degrees
                .zoom(CLOSE_ZOOM)           // Sets the zoom to a point to enable us to interact with markers
                .bearing(bearing)            // Sets the orientation of the camera
                .build();                   // Creates a CameraPosition from the builder
	    	
		        mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
		        Toast.makeText(this, "Current Location",
		                    Toast.LENGTH_SHORT).show();
	    	}
		    return true;
	    }
	    
	    /** 
	     * Reset position of the camera to the default tilt and zoom setting.
	     * @param view
	     */
	    public void resetLocation (View view) {
	    	if (mMap == null) return;
	    	mMap.animateCamera(CameraUpdateFactory.newCameraPosition(
					CameraPosition.builder()
					.zoom(DEFAULT_ZOOM)
					.target(DEFAULT_POSITION)
					.bearing(0.0f)
					.tilt(0.0f)
					.build()));
	    	Toast.makeText(this, "Map Reset",
                    Toast.LENGTH_SHORT).show();
	    }

	    
	    //SENSOR LISTENER METHODS
	    
	    @Override
		public void onSensorChanged(SensorEvent event) {
			
	    	//Get relevant sensor reading
		    if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER)
		        mGravity = event.values;
		    // The sensor array is kept by reference rather than copied, so the next event from
		    // that sensor may overwrite it.
		    if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) 
		    	mGeomagnetic = event.values;
		    
		    //Update bearing angle
		    if (mGravity != null && mGeomagnetic != null)
		    	bearing = calculateBearing();
		}

	    public float calculateBearing() {
	    	float bearing = 0.0f;
		    if (mSensorManager != null) {
			    float R[] = new float[9];
			    float I[] = new float[9];
			    boolean success = SensorManager.getRotationMatrix(R, I, mGravity, mGeomagnetic);
			    if (success) {
			      float orientation[] = new float[3];
			      SensorManager.getOrientation(R, orientation);

			      bearing = orientation[0]; // orientation contains: azimuth, pitch and roll
			      // Converts the azimuth from radians to degrees, e.g. -1.5708 rad becomes -90
			      // degrees, so the result lies between -180 and 180.
			      bearing *= (float) (180 / Math.PI);
			    }
		    }
		    // Returns 0 when no matrix could be computed, so the camera then points north.
		    return bearing;
		}
		
		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {
			//Ignored
			
		}
		
		public void onMarkerDrag(Marker marker) {
			// ignored Code
		}
		public void onMarkerDragEnd(Marker marker) {
			// ignored Code
		}
		public void onMarkerDragStart(Marker marker) {
			// ignored Code
		}
		public void onInfoWindowClick(Marker marker) {
			// Exact float comparison: the toggle only zooms back out when the camera sits at
			// exactly CLOSE_ZOOM, as set by this method or the location button.
			if (mMap.getCameraPosition().zoom == CLOSE_ZOOM) {
				animateCameraToDefault();
			} else {
				mMap.animateCamera(CameraUpdateFactory.newCameraPosition(
						CameraPosition.builder()
						.zoom(CLOSE_ZOOM)
						.tilt(90.0f)
						.target(marker.getPosition())
						.build()));
			}
		}
		public boolean onMarkerClick(Marker marker) {
			// ignored Code
			return false;
		}


	    /**
	     * Both views are inflated once and reused, so each render must reset every field it sets.
	     */
	    class CustomInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {
	        private final View mWindow;
	        private final View mContents;

	        CustomInfoWindowAdapter() {
	            mWindow = getLayoutInflater().inflate(R.layout.custom_info_window, null);
	            mContents = getLayoutInflater().inflate(R.layout.custom_info_contents, null);
	        }

	        @Override
	        public View getInfoWindow(Marker marker) {
	            // A non-null return means the whole frame is drawn here, so getInfoContents is
	            // never used while this returns mWindow.
	            render(marker, mWindow);
	            return mWindow;
	        }

	        @Override
	        public View getInfoContents(Marker marker) {
	            render(marker, mContents);
	            return mContents;
	        }

	        private void render(Marker marker, View view) {	        	
	            ((ImageView) view.findViewById(R.id.badge)).setImageResource(R.drawable.abc_ic_go);
	            String title = marker.getTitle();
	            TextView titleUi = view.findViewById(R.id.title);
	            if (title != null) {
	                SpannableString titleText = new SpannableString(title);
	                titleText.setSpan(new ForegroundColorSpan(Color.RED), 0, titleText.length(), 0);
	                titleUi.setText(titleText);
	            } else {
	                titleUi.setText("");
	            }

	            String snippet = marker.getSnippet();
	            TextView snippetUi = view.findViewById(R.id.snippet);

	            // Snippets of 12 characters or fewer are shown blank; "Maiden Castle" has 13, so
	            // marker snippets are shown.
	            if (snippet != null && snippet.length() > 12) {
	                SpannableString snippetText = new SpannableString(snippet);
	                snippetText.setSpan(new ForegroundColorSpan(Color.BLACK), 0, snippet.length(), 0);
	                snippetUi.setText(snippetText);
	            } else {
	                snippetUi.setText("");
	            }
	        }
	    }


		@SuppressLint("NewApi")
		@Override
		public void onMapLongClick(LatLng location) {
			    // Builds a fake fix at the long-pressed point and feeds it to the location client
			    // through mock mode.
			    Location newLocation = new Location("mock");
			    newLocation.setLatitude(location.latitude);
			    newLocation.setLongitude(location.longitude);
			    newLocation.setAccuracy(3.0f);
			    newLocation.setBearing(bearing);
			    newLocation.setSpeed(0.0f);
			    newLocation.setAltitude(0);
			    newLocation.setTime(new Date().getTime());
			    newLocation.setProvider(LocationManager.GPS_PROVIDER);
			    // A fixed elapsed-realtime timestamp rather than the current one.
			    newLocation.setElapsedRealtimeNanos(10000);
			    // Mock mode stays on until the client disconnects in onPause.
			    try {
			    mLocationClient.setMockMode(true);
			    mLocationClient.setMockLocation(newLocation);
			   Toast.makeText(getApplicationContext(),
		        "New Location is: " + newLocation, Toast.LENGTH_LONG).show();
			    } catch (SecurityException e) {
			    	// Mock locations are not allowed on this device: the real location stays.
			    }
		}


		
	}
