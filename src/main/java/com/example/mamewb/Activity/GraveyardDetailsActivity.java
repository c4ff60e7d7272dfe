/*
 * Shows one graveyard record fetched by the id passed in the launching intent, captures a photo of
 * the site, and sends that photo with the device's coordinates either to the server or to a local
 * store for later sync. onCreate loads the details with a Volley POST, adds a map fragment, builds
 * the location request and then checks location permission and settings, in that order. The
 * location callback keeps mCurLat and mCurLongit current and moves the map marker. A camera result
 * saves the thumbnail to MediaStore and sets imageFile. Submit then asks the server for nearby
 * graveyards before uploading, or, when offline, stores the record and returns to the dashboard
 * with AppData.SYNC set. AppData static fields carry state in and out of this screen.
 */
package com.example.mamewb.Activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.androidnetworking.interfaces.UploadProgressListener;
import com.example.mamewb.Api.URLS;
import com.example.mamewb.DataBase.DataBaseUploadPicture;
import com.example.mamewb.Helper.AppData;
import com.example.mamewb.Helper.VolleySingleton;
import com.example.mamewb.Model.RangeModel;
import com.example.mamewb.R;
import com.example.mamewb.Utill.NetUtils;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.snackbar.Snackbar;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * As the map callback it receives the map from the fragment added in loadMap. As the click
 * listener it handles the drawer, home, photo and capture views; the submit button has its own
 * listener in onCreate.
 */
public class GraveyardDetailsActivity extends AppCompatActivity implements OnMapReadyCallback,
		View.OnClickListener {

	private static final String TAG = "GraveyardDetailsActivity";
	TextView tvgraveyardname, tvdistname, tvBdoname,tvji,tvWalllength,tvplot,tvmouza,tvkhatiyan
			,tvuploadpic,tvuploadpic1,tvAppname,tvmob,tvbdo;
	Button submit;
	/**
	 * graveyard_name is filled by the details response and used as the marker snippet. id comes
	 * from the intent extra "id", stays empty when there are no extras, and is sent with every
	 * request and upload.
	 */
	String graveyard_name = "",id="";
	/**
	 * Assigned only inside getRealPathFromURI, which closes it before returning.
	 */
	Cursor cursor;
	ImageView ivdraweer, ivhome;
	DrawerLayout drawer;
	/**
	 * Last path segment of the image saved by getImageUri, for example "123.jpg" from
	 * "/storage/emulated/0/Pictures/123.jpg".
	 */
	String picName = "";
	/**
	 * Set by getImageUri after a camera result. Both submit paths and the range dialog read its
	 * absolute path.
	 */
	private File imageFile;
	private ProgressDialog progress;
	/**
	 * Rebuilt on each nearby-graveyard response and read by RangeAdapter for its row count and
	 * text.
	 */
	ArrayList<RangeModel> rangelist = null;
	int flag = 0;
	LinearLayout llmain;
	/**
	 * Camera result code, matched in onActivityResult. Code 11 in REQUEST_CODE_T is not checked
	 * there.
	 */
	int REQUEST_CODE_CAMERA = 1;
	int REQUEST_CODE_T = 11;
	FrameLayout map_fragment_container;
	/**
	 * Thumbnail returned by the camera. It gates both submit and the full-screen preview.
	 */
	Bitmap bmp;
	/////////////////Location////////////////
	private double mCurLat = 0.0, mCurLongit = 0.0;
	private FusedLocationProviderClient mFusedLocationClient;
	private SettingsClient mSettingsClient;
	private LocationRequest mLocationRequest;
	private LocationSettingsRequest mLocationSettingsRequest;
	private LocationCallback mLocationCallback;
	private Location mLocation;
	private GoogleMap mMap;
	private Marker mMarker;
	private SupportMapFragment supportMapFragment;
	/**
	 * True only while the fused client has mLocationCallback registered, so stopUpdates removes it
	 * at most once.
	 */
	private boolean mIsRequestingUpdates = false;
	/**
	 * Lets onMapReady place the initial marker only on its first call.
	 */
	private boolean FIRST_TIME = true;
	/**
	 * Request code for the fine-location prompt, matched in onRequestPermissionsResult.
	 */
	public static final int LOCATION_PERMISSION_REQUEST_CODE = 9001;
	private String pro_img;
	private ImageView ivpic;
	private Uri mCropImageUri;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, so the no-title and fullscreen
		// calls come first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_graveyard_details);

		if (getIntent().getExtras() != null) {
			id =getIntent().getExtras().getString("id");
		}
		tvgraveyardname = findViewById(R.id.tvgraveyardname);
		// Must run before uploadfile or uploadfileOfflineData build an upload request.
		AndroidNetworking.initialize(getApplicationContext());
		tvAppname = findViewById(R.id.tvAppname);
		tvmob = findViewById(R.id.tvmob);
		tvBdoname = findViewById(R.id.tvBdoname);
		tvdistname = findViewById(R.id.tvdistname);
		tvji = findViewById(R.id.tvji);
		tvWalllength = findViewById(R.id.tvWalllength);
		tvplot = findViewById(R.id.tvplot);
		tvmouza = findViewById(R.id.tvmouza);
		tvkhatiyan = findViewById(R.id.tvkhatiyan);

		map_fragment_container = findViewById(R.id.map_fragment_container);
		tvbdo = findViewById(R.id.tvbdo);
		ivpic = findViewById(R.id.ivpic);

		llmain = findViewById(R.id.llmain);
		tvuploadpic = findViewById(R.id.tvuploadpic);
		tvuploadpic1 = findViewById(R.id.tvuploadpic1);
		submit = findViewById(R.id.btnSubmit);

		tvuploadpic.setOnClickListener(this);
		tvuploadpic1.setOnClickListener(this);
		drawer = findViewById(R.id.drawer);
		ivdraweer = findViewById(R.id.ivdraweer);
		ivhome = findViewById(R.id.ivhome);

		ivdraweer.setOnClickListener(this);
		ivhome.setOnClickListener(this);
		ivpic.setOnClickListener(this);

		// Only the final if/else decides the picture: "FromDetails" (any case) shows
		// AppData.cropped, and every other value shows the placeholder resource.
		ivpic.setImageResource(R.drawable.ic_launcher_background);

		if(AppData.FromDetails.equalsIgnoreCase("Fromverify"))
		{
			ivpic.setImageResource(R.drawable.ic_launcher_background);
		}

		if(AppData.FromDetails.equalsIgnoreCase("FromDetails"))
		{
			ivpic.setImageBitmap(AppData.cropped);
		}
		else
		{
			ivpic.setImageResource(R.drawable.ic_launcher_background);
		}

		// AppData.type "B", in any case, labels the office row as BDO; every other value labels it
		// as ULB.
		if (AppData.type.equalsIgnoreCase("B")){
            tvbdo.setText("BDO Name: ");
        }
        else {
            tvbdo.setText("ULB Name: ");
        }
		// Details are fetched only when a network is reported. showProgress is called again inside
		// getgraveyarddetails, but it reuses the same dialog while one exists.
		if (NetUtils.isNetworkConnected(GraveyardDetailsActivity.this)) {
			showProgress();
			getgraveyarddetails();
		} else {
			showToast(getString(R.string.info_no_internet));
		}

		// initLocationParam must run before initGoogleMap, because checkIsGPSEnable uses
		// mSettingsClient and mLocationSettingsRequest, which only initLocationParam creates.
		loadMap();
		initLocationParam();
		initGoogleMap();

		submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// bmp is kept only from a camera result whose photo was saved, so this blocks both
				// the online and offline paths until a picture exists.
				if (bmp!=null){
				if (NetUtils.isNetworkConnected(GraveyardDetailsActivity.this)) {
					showProgress();
					getrangeData();
				}
				else {
					// Offline path: stores the id, the current coordinates as strings (0.0 if no
					// fix has arrived) and the saved file path. It then sets SYNC and goes to the
					// dashboard even if the insert returned false.
					DataBaseUploadPicture mDataBaseUploadPicture=new DataBaseUploadPicture(GraveyardDetailsActivity.this);
					boolean b= mDataBaseUploadPicture.insertUploadData(id,String.valueOf(mCurLat),String.valueOf(mCurLongit),imageFile.getAbsolutePath());
					showToast(getString(R.string.info_no_internet));
					if (b){
						Toast.makeText(getApplicationContext(),"Inserted   ",Toast.LENGTH_SHORT).show();
						Log.e("PicvalueInserted: ","PicvalueInserted");
					}
					AppData.SYNC="SYNC";
					finish();
					Intent k = new Intent(GraveyardDetailsActivity.this, DashboardActivity.class);
					startActivity(k);
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
				}
			}
				else {
					Toast.makeText(GraveyardDetailsActivity.this, "First Capture Image", Toast.LENGTH_SHORT).show();
				}
		}});


	}

	/**
	 * With permission already held it goes straight to the settings check. Otherwise the prompt's
	 * answer returns through onRequestPermissionsResult with code 9001.
	 */
	private void initGoogleMap() {
		if (checkLocationPermission()) {
			checkIsGPSEnable();
		} else {
			requestLocationPermission();
		}
	}

	private void requestLocationPermission() {
		if (ContextCompat.checkSelfPermission(GraveyardDetailsActivity.this,
				Manifest.permission.ACCESS_FINE_LOCATION)
				!= PackageManager.PERMISSION_GRANTED) {
			// Runtime requests exist only from API 23. Below that this branch does nothing, since
			// the permission is granted at install.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				requestPermissions(new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION},
						LOCATION_PERMISSION_REQUEST_CODE);
			}
		} else {
			checkIsGPSEnable();
		}
	}

	private boolean checkLocationPermission() {
		int result = ContextCompat.checkSelfPermission(GraveyardDetailsActivity.this,
				android.Manifest.permission.ACCESS_FINE_LOCATION);
		return result == PackageManager.PERMISSION_GRANTED;
	}

	/**
	 * Checks the device settings against the high-accuracy request. On success it registers
	 * location updates on the calling thread's looper. When the user can fix the settings, it
	 * opens the system dialog with code 888, and onActivityResult calls this method again for both
	 * OK and cancel.
	 */
	private void checkIsGPSEnable() {
		mSettingsClient.checkLocationSettings(mLocationSettingsRequest)
				// When everything is setup, get location updates
				.addOnSuccessListener(GraveyardDetailsActivity.this, new OnSuccessListener<LocationSettingsResponse>() {
					@SuppressLint("MissingPermission")
					@Override
					public void onSuccess(LocationSettingsResponse locationSettingsResponse) {
						// Set before registering so that stopUpdates, called from
						// showCurrentLocation or onDestroy, knows there is a registration to
						// remove.
						mIsRequestingUpdates = true;
						mFusedLocationClient.requestLocationUpdates(mLocationRequest,
								mLocationCallback, Looper.myLooper());
					}
				})
				.addOnFailureListener(GraveyardDetailsActivity.this, new OnFailureListener() {
					@Override
					public void onFailure(@NonNull Exception e) {

						e.printStackTrace();
						// Get the status code from the exception and handle it in a switch statement.
						int statusCode = ((ApiException) e).getStatusCode();
						switch (statusCode) {
							case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
								String errorMessage = "Location settings are inadequate, and cannot be " +
										"fixed here. Fix in Settings.";
								Toast.makeText(GraveyardDetailsActivity.this, errorMessage, Toast.LENGTH_LONG).show();
								break;
							case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
								// Location settings are not satisfied. But this can be fixed
								// by showing the user a dialog.
								mIsRequestingUpdates = false;
								try {
									// Show the dialog by calling startResolutionForResult(),
									// and check the result in onActivityResult().
									ResolvableApiException rae = (ResolvableApiException) e;
									// The result comes back to onActivityResult under request code
									// 888.
									rae.startResolutionForResult(GraveyardDetailsActivity.this, 888);
								} catch (IntentSender.SendIntentException sie) {
									//Ignore the error.
								}
								break;
						}
					}
				});
	}

	/**
	 * Handles two prompts: 9001 for fine location, which starts the settings check when granted,
	 * and 987 for the camera and media permissions.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// A denied or cancelled location request is not asked again, and other results leave it.
		if (requestCode == LOCATION_PERMISSION_REQUEST_CODE && grantResults.length > 0
				&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			checkIsGPSEnable();
		}



		 if (requestCode == 987 && grantResults.length > 0) {
			// All three must be granted before the camera opens. grantResults follows the order of
			// the array passed in checkCameraPermission or checkCameraPermission13.
			boolean flagWriteStore =
					grantResults[0] == PackageManager.PERMISSION_GRANTED;
			boolean flagReadStore =
					grantResults[1] == PackageManager.PERMISSION_GRANTED;
			boolean flagCamera =
					grantResults[2] == PackageManager.PERMISSION_GRANTED;
			if (flagWriteStore && flagReadStore && flagCamera) {
				callCameraRequest();
			} else {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					forCamera(permissions, grantResults);
				}
			}
		}

	}

	/**
	 * Uses a local flag, separate from the field of the same name. The flag becomes true at the
	 * first denied permission for which the system shows no rationale, which happens after "don't
	 * ask again", and the loop stops there. Example: results [granted, denied with rationale,
	 * denied without rationale] end with flag true at index 2, so a settings snackbar is shown. If
	 * every denial still has a rationale, a toast is shown instead.
	 */
	private void forCamera(final String[] permissions, int[] grantResults) {
		boolean flag = false;
		for (int i = 0; i < permissions.length; i++) {
			String permission = permissions[i];
			if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
				boolean showRationale =
						shouldShowRequestPermissionRationale(permission);
				if (!showRationale) {
					flag = true;
					break;
				} else {
					flag = false;
				}
			}
		}
		if (flag) {
			String permission_desc = getString(R.string.permission_camera_storage);
			Snackbar snackbar = Snackbar.make(llmain, permission_desc,
					Snackbar.LENGTH_INDEFINITE)
					.setAction(R.string.settings, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Opens this app's system details page so the user can grant the
							// permissions by hand.
							Intent intent = new Intent();
							intent.setAction(
									Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
							Uri uri = Uri.fromParts("package",
									getPackageName(), null);
							intent.setData(uri);
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							startActivity(intent);
						}
					});
			snackbar.setActionTextColor(Color.RED);
			View snackbarView = snackbar.getView();
			// The permission text can be long, so the snackbar text view is allowed up to four
			// lines.
			TextView textView = snackbarView.findViewById(R.id.snackbar_text);
			textView.setMaxLines(4);
			textView.setTextColor(Color.YELLOW);
			snackbar.show();
		} else {
			Toast.makeText(GraveyardDetailsActivity.this, "permission denied by user!", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Code 888 reruns the location settings check. The camera code keeps a thumbnail only when the
	 * result is OK and has data. A result with any other request code finishes the activity.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case 888:
				switch (resultCode) {
					case Activity.RESULT_OK:
						checkIsGPSEnable();
						break;
					case Activity.RESULT_CANCELED:
						checkIsGPSEnable();
						break;
				}
				break;

		}

		if (requestCode == REQUEST_CODE_CAMERA) {
			if (resultCode == RESULT_OK) {
				if (data != null) {

					try {
						// Without an output URI on the capture intent, the camera returns only a
						// small thumbnail bitmap in the "data" extra.
						bmp = (Bitmap) data.getExtras().get("data");
						ivpic.setImageBitmap(bmp);
						// Saves the thumbnail to MediaStore and sets imageFile and picName. A
						// failure there lands in the catch, which clears bmp.
						getImageUri(this, bmp);
						// The map container is made visible only after a photo has been captured.
						map_fragment_container.setVisibility(View.VISIBLE);
					} catch (Exception e) {
						// Without a saved file there is nothing to submit.
						bmp = null;
						e.printStackTrace();
					}

				}
			}
		}else if (requestCode != 888) {
			finish();
		}


	}

	/**
	 * Queries the MediaStore DATA column for the URI and returns the file path from the first row.
	 * A null cursor raises AssertionError instead of returning.
	 */
	public String getRealPathFromURI(Uri contentUri) {

		String[] proj = {MediaStore.Images.Media.DATA};
		cursor = getContentResolver().query(contentUri, proj, null, null, null);
		if (cursor == null) {
			throw new AssertionError();
		} else {
			cursor.moveToFirst();
		}
		int column_index = cursor.getColumnIndex(proj[0]);
		String image_path = cursor.getString(column_index);
		cursor.close();
		return image_path;
	}

	/**
	 * Builds the fused client, the settings client and the callback that stores each last location
	 * in mCurLat and mCurLongit before passing it to showCurrentLocation. The request asks for
	 * high accuracy every 5000 ms, and accepts updates as often as every 2000 ms.
	 */
	private void initLocationParam() {
		mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
		mSettingsClient = LocationServices.getSettingsClient(this);
		mLocationCallback = new LocationCallback() {
			@Override
			public void onLocationResult(LocationResult locationResult) {
				super.onLocationResult(locationResult);
				mLocation = locationResult.getLastLocation();
				if (mLocation != null) {
					mCurLongit = mLocation.getLongitude();
					mCurLat = mLocation.getLatitude();
					showCurrentLocation(mLocation.getLatitude(), mLocation.getLongitude());
				}
			}
		};
		mLocationRequest = new LocationRequest();
		mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
		mLocationRequest.setInterval(5000);
		mLocationRequest.setFastestInterval(2000);
		LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
		builder.addLocationRequest(mLocationRequest);
		mLocationSettingsRequest = builder.build();
	}

	private void stopUpdates() {
		// The flag is set only when requestLocationUpdates is called, so removal runs at most once
		// per registration.
		if (mIsRequestingUpdates) {
			mIsRequestingUpdates = false;
			try {
				mFusedLocationClient.removeLocationUpdates(mLocationCallback);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * The null check keeps the fragment from being added twice. getMapAsync later calls onMapReady
	 * on this activity.
	 */
	private void loadMap() {
		if (supportMapFragment == null) {
			supportMapFragment = SupportMapFragment.newInstance();
			getSupportFragmentManager().beginTransaction()
					.add(R.id.map_fragment_container,
							supportMapFragment).commit();
			supportMapFragment.getMapAsync(this);
		}
	}

	/**
	 * The first fix that arrives once the map exists stops further updates, so the marker shows a
	 * single position. Before the map is ready, fixes still update the stored coordinates, but
	 * updates keep running. The replacement marker is zoomed to level 15.
	 */
	private void showCurrentLocation(double latitude, double longitude) {
		if (mMap != null) {
			try {
				stopUpdates();
			} catch (Exception e) {
				e.printStackTrace();
			}
			LatLng latLng = new LatLng(latitude, longitude);
			// Safe only because onMapReady creates mMarker in the same call that first assigns
			// mMap, and this method returns early while mMap is null.
			mMarker.remove();
			mMarker = mMap.addMarker(new MarkerOptions().position(latLng));
			mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15));
		}
	}

	/**
	 * Reuses the existing dialog when there is one. It cannot be cancelled, so it stays up until
	 * dismissProgress runs.
	 */
	private void showProgress() {
		if (progress == null) {
			progress = new ProgressDialog(GraveyardDetailsActivity.this);
		}
		progress.setMessage("Please wait...");
		progress.setCancelable(false);
		progress.show();
	}

	/**
	 * Clears the reference after dismissing, so the next showProgress builds a fresh dialog.
	 */
	private void dismissProgress() {
		if (progress != null && progress.isShowing()) {
			progress.dismiss();
			progress = null;
		}
	}

	private void showToast(String message) {
		Toast.makeText(GraveyardDetailsActivity.this, message, Toast.LENGTH_SHORT).show();
	}

	/**
	 * POSTs the id and expects a JSON object. status, graveyard_type and id are read and
	 * discarded, but a missing key throws JSONException and skips every view update after it. The
	 * district and BDO/ULB names come from AppData rather than the response.
	 */
	public void getgraveyarddetails() {
		showProgress();
		StringRequest stringRequest = new StringRequest(Request.Method.POST, URLS.GET_GRAVEYARD_DEATAILS,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String res) {
						Log.e("VIEWLISTValue", res);
						try {
							JSONObject jobj = new JSONObject(res);
							jobj.getString("status");
							jobj.getString("graveyard_type");
							graveyard_name = jobj.getString("graveyard_name");
							jobj.getString("id");
							String cont_no = jobj.getString("cont_no");
							String plot = jobj.getString("plot");
							String jl = jobj.getString("jl");
							String mouza = jobj.getString("mouza");
							String wall_length = jobj.getString("wall_length");
							String khatiyan = jobj.getString("khatiyan");
							String applicant_name = jobj.getString("applicant_name");
							tvAppname.setText(applicant_name);
							tvgraveyardname.setText(graveyard_name);
							tvmob.setText(cont_no);
							tvdistname.setText(AppData.dist_name);
							tvBdoname.setText(AppData.bdo_ulb_name);
							tvji.setText(jl);
							tvplot.setText(plot);
							tvmouza.setText(mouza);
							tvWalllength.setText(wall_length);
							tvkhatiyan.setText(khatiyan);
							// Keeps the contact number and name in the shared static AppData
							// fields.
							AppData.cont_no=cont_no;
							AppData.graveyard_name=graveyard_name;
						} catch (JSONException ex) {
							ex.printStackTrace();
						} finally {
							dismissProgress();
						}
					}
				}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				dismissProgress();
			}
		})
		{
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				params.put("id", id);
				return params;
			}
		};
		// Volley's default timeout, retry count and backoff multiplier.
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		// With caching off, each opening of the screen asks the server again.
		stringRequest.setShouldCache(false);
		VolleySingleton.getInstance(getApplicationContext()).addToRequestQueue(stringRequest);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

			case R.id.ivdraweer:
				drawer.openDrawer(Gravity.LEFT);
				break;

			case R.id.ivhome:
				// Home clears the SYNC flag, while the offline submit path sets it.
				finish();
				AppData.SYNC="";
				Intent k = new Intent(GraveyardDetailsActivity.this, DashboardActivity.class);
				startActivity(k);
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
				break;
			case R.id.ivpic:
				if (bmp!=null){
					Intent l = new Intent(GraveyardDetailsActivity.this, FullImageActivity.class);
					// The bitmap travels as a Parcelable intent extra, which works because it is
					// the small camera thumbnail.
					l.putExtra("BitmapImage",bmp);
					startActivity(l);
					overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
				}
				else
				{
					Toast.makeText(this, "First Capture Image", Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.tvuploadpic:
				// API 33 and later ask for media images and camera, API 23 to 32 ask for storage
				// and camera, and older versions open the camera directly.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
					checkCameraPermission13();
				} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					checkCameraPermission();
				} else {
					callCameraRequest();
				}

				break;

		}
	}

	/**
	 * Opens the camera only when all three permissions are held. Otherwise it requests them with
	 * code 987, and their order here fixes the indices that onRequestPermissionsResult reads.
	 */
	private void checkCameraPermission() {
		if (ContextCompat.checkSelfPermission(GraveyardDetailsActivity.this,
				Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
				&& ContextCompat.checkSelfPermission(GraveyardDetailsActivity.this,
				Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
				&& ContextCompat.checkSelfPermission(GraveyardDetailsActivity.this,
				Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
		) {

			callCameraRequest();
		} else {

			requestPermissions(new
					String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
					Manifest.permission.READ_EXTERNAL_STORAGE,
					Manifest.permission.CAMERA}, 987);
		}
	}

	/**
	 * The API 33 variant of the same check. Its array also has three entries, so the result
	 * handler can read indices 0 to 2.
	 */
	private void checkCameraPermission13() {
		if (ContextCompat.checkSelfPermission(GraveyardDetailsActivity.this,
				Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED
				&& ContextCompat.checkSelfPermission(GraveyardDetailsActivity.this,
				Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED
				&& ContextCompat.checkSelfPermission(GraveyardDetailsActivity.this,
				Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
			callCameraRequest();
		} else {

			requestPermissions(new
					String[]{Manifest.permission.READ_MEDIA_IMAGES,
					Manifest.permission.READ_MEDIA_IMAGES,
					Manifest.permission.CAMERA}, 987);
		}
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops location callbacks into this activity once it is gone, and any load's dialog.
		stopUpdates();
		dismissProgress();
	}

	/**
	 * No output URI is attached, so the photo comes back only as the thumbnail read in
	 * onActivityResult.
	 */
	private void callCameraRequest() {
		Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		startActivityForResult(i, REQUEST_CODE_CAMERA);
	}
	/**
	 * On the first call it places a marker at the stored coordinates, which are 0.0, 0.0 if no fix
	 * has arrived yet. The title shows those coordinates and the snippet shows graveyard_name,
	 * which may still be empty. showCurrentLocation removes this marker when it replaces it.
	 */
	@Override
	public void onMapReady(GoogleMap googleMap) {
		mMap = googleMap;
		if (googleMap != null) {
			if (FIRST_TIME) {
				FIRST_TIME = false;
				LatLng Currloc = new LatLng(mCurLat, mCurLongit);
				mMarker =
						mMap.addMarker(new MarkerOptions().position(Currloc));
				mMarker.setTitle(mCurLat+"   "+mCurLongit);
				mMarker.setSnippet(graveyard_name);
				mMap.moveCamera(CameraUpdateFactory.newLatLng(Currloc));
			}
		}
	}

	/**
	 * Inserts the bitmap into MediaStore under a title of "MAMEWB - " plus the current time. It
	 * then turns the returned content URI into a file path through getRealPathFromURI, keeps that
	 * path as imageFile, and takes the text after the last "/" as picName.
	 */
	public Uri getImageUri(Context inContext, Bitmap inImage) {

		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
		String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "MAMEWB - " + Calendar.getInstance().getTime(), null);
		Log.i("image", path);
		Uri call = Uri.parse(path);

		imageFile = new File(getRealPathFromURI(call));

		Log.i("imagepath", String.valueOf(imageFile));
		String[] img = String.valueOf(imageFile).split("/");
		Log.i("imageindx", img[img.length - 1]);
		picName = img[img.length - 1];


		return Uri.parse(path);
	}

	// Enter Image Path and Api UpLoad Code Call
	public void uploadfile(String filePath) {
		// Sends a multipart upload with the file under "fileName" plus the id, lat and long
		// fields. A response with "status" shows that text, clears SYNC and returns to the
		// dashboard. A response without it leaves the user on this screen. Errors only hide the
		// dialog and log.
		String url = URLS.UPLOADIMAGE;
		Log.i("url",url);
		Log.i("filePath",filePath);
		Log.i("ids",id);
		Log.i("LAtLOng",String.valueOf(mCurLat)+"    "+String.valueOf(mCurLongit));
		AndroidNetworking.upload(url)
				.setPriority(Priority.HIGH)
				.addMultipartFile("fileName", new File(filePath))
				.addMultipartParameter("id", id)
				.addMultipartParameter("lat", String.valueOf(mCurLat))
				.addMultipartParameter("long", String.valueOf(mCurLongit))
				.setTag("uploadTest")
				.build()
				.setUploadProgressListener(new UploadProgressListener() {
					@Override
					public void onProgress(long bytesUploaded, long totalBytes) {
						Log.i("responseonProgress", String.valueOf(bytesUploaded));
					}
				})
				.getAsJSONObject(new JSONObjectRequestListener() {
					@Override
					public void onResponse(JSONObject response) {
						dismissProgress();
						Log.i("response", String.valueOf(response));
						try {
							String status = response.getString("status");
							Toast.makeText(GraveyardDetailsActivity.this,status,Toast.LENGTH_SHORT).show();
							finish();
							AppData.SYNC="";
							Intent k = new Intent(GraveyardDetailsActivity.this, DashboardActivity.class);
							startActivity(k);
							overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onError(ANError error) {
						dismissProgress();
						Log.i("TAG", "onError: " + error.getErrorBody());
						Log.i("TAG", "onError: " + error.getErrorCode());
						Log.i("TAG", "onError: " + error.getErrorDetail());
					}
				});
	}


	// Enter Image Path and Api UpLoad Code Call ofline Data
	public void uploadfileOfflineData(String ids,String latitude,String longitude,String filePaths) {
		// Works like uploadfile, but sends the id, coordinates and path it is given instead of
		// this screen's fields; the log lines still print the fields. After a successful status it
		// also calls deleteTable on the local upload store.
		String url = URLS.UPLOADIMAGE;
		Log.i("urloff",url);
		Log.i("filePathoff",filePaths);
		Log.i("idsoff",id);
		Log.i("LAtLOngoff",String.valueOf(mCurLat)+"    "+String.valueOf(mCurLongit));
		AndroidNetworking.upload(url)
				.setPriority(Priority.HIGH)
				.addMultipartFile("fileName", new File(filePaths))
				.addMultipartParameter("id", ids)
				.addMultipartParameter("lat",latitude)
				.addMultipartParameter("long",longitude)
				.setTag("uploadTest")
				.build()
				.setUploadProgressListener(new UploadProgressListener() {
					@Override
					public void onProgress(long bytesUploaded, long totalBytes) {
						Log.i("responseonProgress", String.valueOf(bytesUploaded));
					}
				})
				.getAsJSONObject(new JSONObjectRequestListener() {
					@Override
					public void onResponse(JSONObject response) {
						dismissProgress();
						Log.i("responseoff", String.valueOf(response));
						try {
							String status = response.getString("status");
							Toast.makeText(GraveyardDetailsActivity.this,status,Toast.LENGTH_SHORT).show();
							AppData.SYNC="";
							finish();
							Intent k = new Intent(GraveyardDetailsActivity.this, DashboardActivity.class);
							startActivity(k);
							overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
							DataBaseUploadPicture	mDataBaseUploadPicture=new DataBaseUploadPicture(GraveyardDetailsActivity.this);
							mDataBaseUploadPicture.deleteTable();
							Log.e("Deletd: ","Deletd");
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onError(ANError error) {
						dismissProgress();
						Log.i("TAG", "onErroroff: " + error.getErrorBody());
						Log.i("TAG", "onErroroff: " + error.getErrorCode());
						Log.i("TAG", "onErroroff: " + error.getErrorDetail());
					}
				});
	}
	/**
	 * The second setTitle replaces the first, so only the sync instruction is shown. The dialog
	 * cannot be cancelled, and Ok sets SYNC and returns to the dashboard.
	 */
	private void syncDataDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setCancelable(false);
		builder.setTitle("! You Are OffLine");
		builder.setTitle("Press Ok for Sync From Reporting Option");
		builder.setPositiveButton("Ok",new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				AppData.SYNC="SYNC";
				finish();
				Intent k = new Intent(GraveyardDetailsActivity.this, DashboardActivity.class);
				startActivity(k);
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
			}
		});

		builder.show();
	}

	/**
	 * POSTs the id and current coordinates and expects a JSON array of nearby graveyards, each
	 * with a name, id and distance. A non-empty array opens a non-cancellable list dialog where
	 * Yes uploads and No opens the dashboard. An empty array, "[]", goes straight to uploadfile.
	 */
	public void getrangeData() {

		showProgress();
		StringRequest stringRequest = new StringRequest(Request.Method.POST, URLS.get_graveyard_around_five_hund_mit,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String res) {
						Log.e("onResponse: ", res);
						try {

							rangelist = new ArrayList<>();
							JSONArray jarr = new JSONArray(res);

							if (jarr.length() > 0) {
								Log.e("onlist: ", "list Available");
								for (int pos = 0; pos < jarr.length(); pos++) {
									RangeModel model = new RangeModel();
									JSONObject index = jarr.getJSONObject(pos);
									model.setGraveyard_name(index.getString("graveyard_name"));
									model.setId(index.getString("id"));
									model.setDistance(index.getString("distance"));

									rangelist.add(model);
								}
								if (rangelist.size() > 0) {
									AlertDialog.Builder alertDialog = new AlertDialog.Builder(GraveyardDetailsActivity.this);
									View rowList = getLayoutInflater().inflate(R.layout.rangedialog, null);
									ListView listView = rowList.findViewById(R.id.listView);
									Button btnyes = rowList.findViewById(R.id.btnyes);
									Button btnno = rowList.findViewById(R.id.btnNo);
									// The adapter reads rangelist, which was filled just above
									// before the dialog is built.
									listView.setAdapter(new RangeAdapter());
									alertDialog.setView(rowList);
									final AlertDialog dialog = alertDialog.create();
									dialog.setCancelable(false);
									dialog.show();
									btnyes.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											// Yes closes the dialog and uploads the captured file
											// with the current coordinates. No opens the dashboard
											// without finishing this activity.
											dialog.dismiss();
											uploadfile(imageFile.getAbsolutePath());

										}
									});
									btnno.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											Intent k = new Intent(GraveyardDetailsActivity.this, DashboardActivity.class);
											startActivity(k);
										overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);

										}
									});

								}
							}
							else {
								Log.e("onlist: ", "list Not Available");
								uploadfile(imageFile.getAbsolutePath());
							}

						} catch (Exception ex) {
							ex.printStackTrace();
						} finally {
							dismissProgress();
						}
					}
				}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				dismissProgress();
			}
		})
		{
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				params.put("id", id);
				params.put("lat", String.valueOf(mCurLat));
				params.put("long", String.valueOf(mCurLongit));
				Log.e("getParams: ", params.toString());
				return params;
			}
		};
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		stringRequest.setShouldCache(false);
		VolleySingleton.getInstance(getApplicationContext()).addToRequestQueue(stringRequest);
	}

	/**
	 * Back finishes without opening the dashboard and without touching AppData.SYNC, unlike the
	 * home button.
	 */
	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	/**
	 * Lists rangelist for the nearby-graveyard dialog. Each call inflates a fresh rangerow with
	 * the name and distance. getItem and getItemId return fixed values, so only position-based
	 * access works.
	 */
	class RangeAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return rangelist.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View row =
					getLayoutInflater().inflate(R.layout.rangerow, null);
			TextView tvgraveyardname = row.findViewById(R.id.tvgraveyardname);
			// The distance text goes into the row view whose id is tvgraveyardtype.
			TextView tvdistance = row.findViewById(R.id.tvgraveyardtype);

			tvgraveyardname.setText(rangelist.get(position).getGraveyard_name());
			tvdistance.setText(rangelist.get(position).getDistance());


			return row;
		}
	}
}
