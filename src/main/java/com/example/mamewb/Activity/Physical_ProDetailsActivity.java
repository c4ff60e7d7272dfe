/*
 * Shows one record, chosen by the "id" intent extra and fetched from the server, and lets the user
 * attach a camera photo tagged with the device's position on an embedded map. onCreate starts the
 * detail POST when a network is present and adds the map fragment. It then builds the location
 * request and runs the chain of permission, settings check and updates; the first fix that arrives
 * after the map is ready moves the marker and stops further updates. A capture passes through the
 * permission checks, and onActivityResult saves the thumbnail to the media store to obtain
 * imageFile. Submit uploads imageFile with mCurLat/mCurLongit, or when offline stores them in
 * DataBaseUploadPicture and returns to the dashboard. AppData static fields carry flags, names and
 * the cropped image that other screens share with this one.
 */
package com.example.mamewb.Activity;

import android.Manifest;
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
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the map's ready callback and as the click handler for the drawer icon, the home icon,
 * the picture and the capture link.
 */
public class Physical_ProDetailsActivity extends AppCompatActivity implements OnMapReadyCallback,View.OnClickListener {
    TextView tvAppname,tvBdoname,tvdistname;
    String graveyard_name="";
    String id="";
    ImageView ivdraweer,ivhome;
    TextView tvmob, tvgraveyardname,tvji,tvplot,tvmouza,tvkhatiyan,tvWalllength;
    TextView tvuploadpic,tvuploadpic1;
    int flag=0;
    /**
     * Matched in onActivityResult; a result with any request code other than this one or 888
     * finishes the activity.
     */
    int REQUEST_CODE_CAMERA=1;
    int REQUEST_CODE_T=11;
    String picName="";
    /**
     * Thumbnail from the camera. Null means nothing has been captured yet, which the submit button
     * and the picture click both check before acting.
     */
    Bitmap bmp;
    TextView tvbdo;
    private ProgressDialog progress;
    private ImageView ivpic;
    private Uri mCropImageUri;
    /**
     * Set by getImageUri from the media store insert; submit reads its absolute path for the
     * upload or the offline row.
     */
    private File imageFile;
    Cursor cursor;
    /**
     * Both stay 0 until the first location fix. onMapReady places its first marker at (0,0) if no
     * fix has come yet, and the upload sends them as text, for example "0.0".
     */
    private double mCurLat=0,mCurLongit=0;
    LinearLayout llmain;
    Button submit;
    DrawerLayout drawer;
    FrameLayout map_fragment_container;
    private static final String TAG = Physical_ProDetailsActivity.class.getSimpleName();
    private SupportMapFragment supportMapFragment;
    /**
     * Request code that onRequestPermissionsResult matches for the location permission request.
     */
    public static final int LOCATION_PERMISSION_REQUEST_CODE = 9001;
    private LocationRequest mLocationRequest;
    private FusedLocationProviderClient mFusedLocationClient;
    private LocationCallback mLocationCallback;
    private GoogleMap mMap;
    private Location mLocation;
    private SettingsClient mSettingsClient;
    private LocationSettingsRequest mLocationSettingsRequest;
    private Marker mMarker;
    /**
     * True from a successful settings check until stopUpdates runs; it keeps removeLocationUpdates
     * to one call per registration.
     */
    private boolean mIsRequestingUpdates = false;
    /**
     * Lets onMapReady place the initial marker only on its first call.
     */
    private boolean FIRST_TIME = true;
    private String pro_img;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, otherwise Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_physical__pro_details);
        // Without extras, id stays "" and is sent as an empty parameter in both the detail request
        // and the upload.
        if(getIntent().getExtras()!=null)
        {
            id=getIntent().getExtras().getString("id");
        }
        tvgraveyardname=findViewById(R.id.tvgraveyardname);
        // Must run before uploadfile or uploadfileOfflineData build an AndroidNetworking request.
        AndroidNetworking.initialize(getApplicationContext());
        tvAppname=findViewById(R.id.tvAppname);
        tvmob=findViewById(R.id.tvmob);
        tvBdoname=findViewById(R.id.tvBdoname);
        tvdistname=findViewById(R.id.tvdistname);
        tvji=findViewById(R.id.tvji);
        tvWalllength=findViewById(R.id.tvWalllength);
        tvplot=findViewById(R.id.tvplot);
        tvmouza=findViewById(R.id.tvmouza);
        tvkhatiyan=findViewById(R.id.tvkhatiyan);
        map_fragment_container=findViewById(R.id.map_fragment_container);
        tvbdo=findViewById(R.id.tvbdo);
        ivpic=findViewById(R.id.ivpic);
        llmain=findViewById(R.id.llmain);
        tvuploadpic=findViewById(R.id.tvuploadpic);
        tvuploadpic1=findViewById(R.id.tvuploadpic1);
        submit=findViewById(R.id.btnSubmit);
        tvuploadpic.setOnClickListener(this);
        tvuploadpic1.setOnClickListener(this);
        drawer=findViewById(R.id.drawer);
        ivdraweer=findViewById(R.id.ivdraweer);
        ivhome=findViewById(R.id.ivhome);
        ivdraweer.setOnClickListener(this);
        ivhome.setOnClickListener(this);
        ivpic.setOnClickListener(this);
        ivpic.setImageResource(R.drawable.ic_launcher_background);
        if(AppData.FromDetails.equalsIgnoreCase("Fromverify"))
        {
            ivpic.setImageResource(R.drawable.ic_launcher_background);
        }

        // Only "FromDetails" shows AppData.cropped; "Fromverify" and every other value end on the
        // placeholder image.
        if(AppData.FromDetails.equalsIgnoreCase("FromDetails"))
        {
            ivpic.setImageBitmap(AppData.cropped);
        }else
        {
            ivpic.setImageResource(R.drawable.ic_launcher_background);
        }
        // "B" in any letter case gives the BDO label; any other value, including "", gives the ULB
        // label.
        if(AppData.type.equalsIgnoreCase("B"))
        {
            tvbdo.setText("BDO Name: ");
        }else
        {
            tvbdo.setText("ULB Name: ");
        }
        // When offline the detail fields keep their layout defaults; getgraveyarddetails calls
        // showProgress again, which reuses the same dialog, so one dismiss closes it.
        if (NetUtils.isNetworkConnected(this)) {
            showProgress();
            getgraveyarddetails();
        }else
        {
            showToast(getString(R.string.info_no_internet));
        }
        // Order matters: initLocationParam must create mSettingsClient, mLocationSettingsRequest
        // and mLocationCallback before initGoogleMap can reach checkIsGPSEnable.
        loadMap();
        initLocationParam();
        initGoogleMap();
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // bmp and imageFile are set in the same step of onActivityResult, and that step
                // resets bmp to null when saving fails, so a non-null bmp here comes with a saved
                // file.
                if(bmp!=null) {
                    if (NetUtils.isNetworkConnected(Physical_ProDetailsActivity.this)) {
                        showProgress();
                        // The progress dialog opened above is closed by uploadfile's response or
                        // error callback.
                        uploadfile(imageFile.getAbsolutePath());
                    } else {
                        // Offline: keep the capture locally so it can be synced later
                        DataBaseUploadPicture mDataBaseUploadPicture = new DataBaseUploadPicture(Physical_ProDetailsActivity.this);
                        // Stores id, the coordinates as text and the image path; b reports whether
                        // the insert succeeded.
                        boolean b = mDataBaseUploadPicture.insertUploadData(id, String.valueOf(mCurLat), String.valueOf(mCurLongit), imageFile.getAbsolutePath());
                        showToast(getString(R.string.info_no_internet));
                        if (b) {
                            Toast.makeText(getApplicationContext(), "Inerted   ", Toast.LENGTH_SHORT).show();
                            Log.e("PicvalueInserted: ", "PicvalueInserted");
                        }
                        // Sets the shared flag to "SYNC"; the online upload path and the home icon
                        // reset it to "".
                        AppData.SYNC = "SYNC";
                        finish();
                        Intent k = new Intent(Physical_ProDetailsActivity.this, DashboardActivity.class);
                        startActivity(k);
                        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                    }
                }else
                {
                    Toast.makeText(Physical_ProDetailsActivity.this, "First Capture Image", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * With the permission already held it goes straight to the settings check; otherwise it waits
     * for onRequestPermissionsResult.
     */
    private void initGoogleMap() {
        if (checkLocationPermission()) {
            checkIsGPSEnable();
        } else {
            requestLocationPermission();
        }
    }
    /**
     * Below Android M no request is made, as runtime permission requests exist only from that
     * level.
     */
    private void requestLocationPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        LOCATION_PERMISSION_REQUEST_CODE);
            }
        } else {
            checkIsGPSEnable();
        }
    }
    private boolean checkLocationPermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }
    /**
     * Checks the device location settings against mLocationRequest before asking for fixes. On
     * success it registers for updates on the calling thread's looper and sets
     * mIsRequestingUpdates, which stopUpdates reads.
     */
    private void checkIsGPSEnable() {
        mSettingsClient.checkLocationSettings(mLocationSettingsRequest).
                addOnSuccessListener(this, new OnSuccessListener<LocationSettingsResponse>() {
                    @Override
                    public void onSuccess(LocationSettingsResponse locationSettingsResponse) {
                        mIsRequestingUpdates = true;
                        mFusedLocationClient.requestLocationUpdates(mLocationRequest, mLocationCallback, Looper.myLooper());
                    }
                }).addOnFailureListener(this, new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {

                e.printStackTrace();
                int statusCode = ((ApiException) e).getStatusCode();
                switch (statusCode) {
                    // Opens the system dialog to change location settings with request code 888;
                    // onActivityResult reruns this check after both OK and cancel, so a cancelled
                    // dialog is offered again.
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        mIsRequestingUpdates = false;
                        try {
                            ResolvableApiException rae = (ResolvableApiException) e;
                            rae.startResolutionForResult(Physical_ProDetailsActivity.this, 888);
                        } catch (IntentSender.SendIntentException sie) {
                        }
                        break;
                    // The settings cannot be changed from here, so only a toast is shown and no
                    // updates are requested.
                    case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                        String errorMessage = "Location settings are inadequate, and cannot be fixed here. Fix in Settings.";
                        Toast.makeText(Physical_ProDetailsActivity.this, errorMessage, Toast.LENGTH_LONG).show();
                }
            }
        });
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // A denied or cancelled location request is not asked again, and other results leave it.
        if (requestCode == LOCATION_PERMISSION_REQUEST_CODE && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            checkIsGPSEnable();
        }
        // 987 is the camera request from checkCameraPermission, which asks for write, read and
        // camera in that order; the indexes below follow that order.
        if (requestCode == 987 && grantResults.length > 0) {
            boolean writePermission = grantResults[0] == PackageManager.PERMISSION_GRANTED;
            boolean readPermission = grantResults[1] == PackageManager.PERMISSION_GRANTED;
            boolean cameraPermission = grantResults[2] == PackageManager.PERMISSION_GRANTED;
            // All three grants are needed before the camera opens; otherwise forCamera chooses
            // between a settings prompt and a toast.
            if (writePermission && readPermission && cameraPermission) {
                callCameraRequest();
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    forCamera(permissions,
                            grantResults);
                }

            }
        }
    }
    /**
     * shouldShowRequestPermissionRationale returns false for a denied permission that the system
     * will no longer prompt for, so the only route left is the app settings page. The loop stops
     * at the first such permission and shows a persistent snackbar linking there; otherwise it
     * shows a plain toast.
     */
    private void forCamera(String[] permissions, int[] grantResults) {
        boolean setting = false;
        for (int i = 0; i < permissions.length; i++) {
            String permission = permissions[i];
            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                boolean showRational = shouldShowRequestPermissionRationale(permission);
                if (!showRational) {
                    setting = true;
                    break;
                }

            }
        }
        if (setting) {
            String permission_desc = getString(R.string.permission_camera_storage);
            Snackbar snackbar = Snackbar.make(llmain, permission_desc, Snackbar.LENGTH_INDEFINITE).setAction(R.string.settings,

                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            // The "package" scheme with this app's package name makes the intent
                            // open this app's own details page.
                            Uri uri = Uri.fromParts("package", getPackageName(), null);
                            intent.setData(uri);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                    });
            snackbar.setActionTextColor(Color.RED);
            View snackbarView = snackbar.getView();
            // snackbar_text is the Material library's id for the message view; four lines keep the
            // long permission text from being cut short.
            TextView textView = snackbarView.findViewById(R.id.snackbar_text);
            textView.setMaxLines(4);
            textView.setTextColor(Color.YELLOW);
            snackbar.show();
        } else {
            Toast.makeText(this, "permission denied by user!", Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // 888 comes from the location settings dialog started in checkIsGPSEnable.
            case 888:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        checkIsGPSEnable();
                        break;
                    case Activity.RESULT_CANCELED:
                        checkIsGPSEnable();
                        break;
                    default:
                        break;
                }
                break;
        }
        // ACTION_IMAGE_CAPTURE without an output URI returns a small thumbnail bitmap in the
        // "data" extra.
        if (requestCode==REQUEST_CODE_CAMERA) {
            if (resultCode == RESULT_OK && data != null) {
                try {
                    bmp = (Bitmap) data.getExtras().get("data");
                        ivpic.setImageBitmap(bmp);
                    // Called for its side effects of setting imageFile and picName; the returned
                    // Uri is not kept.
                    getImageUri(Physical_ProDetailsActivity.this, bmp);
                            map_fragment_container.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    // Without a saved file there is nothing to submit.
                    bmp = null;
                    e.printStackTrace();
                }

            }
        }
        else if (requestCode != 888) {
                finish();
        }
    }
    /**
     * Resolves a media content URI to a file path by reading the DATA column of the first row. A
     * null cursor throws AssertionError; the cursor is kept in the field and closed before
     * returning.
     */
    public String getRealPathFromURI(Uri contentUri)
    {
        String[] proj = { MediaStore.Images.Media.DATA };
        cursor=getContentResolver().query(contentUri, proj, null, null, null);
        if (cursor == null)
        { throw new AssertionError(); }

        else
        {
            cursor.moveToFirst();
        }

        int column_index = cursor.getColumnIndex(proj[0]);
        String pth = cursor.getString(column_index);
        cursor.close();
        return pth;
    }

    /**
     * Builds the fused location client, the settings client, the update callback and the request;
     * checkIsGPSEnable and stopUpdates depend on all of these existing.
     */
    private void initLocationParam() {
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(Physical_ProDetailsActivity.this);
        mSettingsClient = LocationServices.getSettingsClient(Physical_ProDetailsActivity.this);
        mLocationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                super.onLocationResult(locationResult);
                // Takes only the newest location in each batch, stores it, then passes it to
                // showCurrentLocation.
                mLocation = locationResult.getLastLocation();
                if (mLocation != null) {
                    mCurLongit=mLocation.getLongitude();
                    mCurLat=mLocation.getLatitude();
                    showCurrentLocation(mLocation.getLatitude(),mLocation.getLongitude());
                }

            }
        };
        // Asks for high-accuracy fixes about every 5000 ms, accepting them as often as every 2000
        // ms.
        mLocationRequest = new LocationRequest();
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mLocationRequest.setInterval(5000);
        mLocationRequest.setFastestInterval(2000);
        // The settings request is built from the same location request, so the settings check
        // tests exactly these requirements.
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(mLocationRequest);
        mLocationSettingsRequest = builder.build();
    }
    /**
     * Clears the flag before removing the callback, so later calls from showCurrentLocation or
     * onDestroy do nothing after the first removal.
     */
    private void stopUpdates() {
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
     * Adds the map fragment only once; getMapAsync later delivers the map to onMapReady on the
     * main thread.
     */
    private void loadMap() {
        if (supportMapFragment == null) {
            supportMapFragment = SupportMapFragment.newInstance();
            getSupportFragmentManager().beginTransaction().add(R.id.map_fragment_container, supportMapFragment).commit();
            supportMapFragment.getMapAsync(this);
        }
    }

    /**
     * Fixes that arrive before the map is ready update the coordinates but leave updates running;
     * the first fix after onMapReady is drawn and ends the updates.
     */
    private void showCurrentLocation(double lat, double lng) {
        if(mMap!=null) {
            try {
                stopUpdates();
            }catch (Exception e){
            e.printStackTrace();
            }
            LatLng latLng = new LatLng(lat, lng);
            // mMarker is created in onMapReady, which sets mMap first, and this block runs only
            // when mMap is set.
            mMarker.remove();
            mMarker = mMap.addMarker(new MarkerOptions().position(latLng));
            // Zoom level 15 centres the camera on the new fix, while the initial marker in
            // onMapReady moves the camera without zooming.
            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15));
        }

    }
    /**
     * Reuses the current dialog or creates a new one; it can't be cancelled, so only a request
     * callback or onDestroy closes it.
     */
    private void showProgress() {
        if (progress == null) {
            progress = new ProgressDialog(this);
        }
        progress.setMessage("Please wait...");
        progress.setCancelable(false);
        progress.show();
    }

    /**
     * Sets progress to null after dismissing so the next showProgress creates a fresh dialog.
     */
    private void dismissProgress() {
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
            progress = null;
        }
    }
    private void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * POSTs the form field "id" and expects a JSON object whose keys are all read as strings. A
     * missing key throws JSONException, which stops filling views at that point; finally closes
     * the dialog in both cases.
     */
    public void getgraveyarddetails() {
        showProgress();
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                URLS.GET_GRAVEYARD_DEATAILS,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String res) {
                        Log.e("VIEWLISTValue" , res);
                        try {
                            JSONObject jobj=new JSONObject(res);
                            // These values are read and discarded, but a missing key among them
                            // still aborts the whole update.
                            jobj.getString("status");
                            jobj.getString("graveyard_type");
                            graveyard_name=   jobj.getString("graveyard_name");
                            jobj.getString("id");
                            String cont_no=   jobj.getString("cont_no");
                            String plot=   jobj.getString("plot");
                            String jl=   jobj.getString("jl");
                            String mouza=   jobj.getString("mouza");
                            String wall_length=   jobj.getString("wall_length");
                            String khatiyan=   jobj.getString("khatiyan");
                            String applicant_name=   jobj.getString("applicant_name");

                            tvAppname.setText(applicant_name);
                            tvgraveyardname.setText(graveyard_name);
                            tvmob.setText(cont_no);
                            // District and BDO/ULB names come from AppData, not from this
                            // response.
                            tvdistname.setText(AppData.dist_name);
                            tvBdoname.setText(AppData.bdo_ulb_name);
                            tvji.setText(jl);
                            tvplot.setText(plot);
                            tvmouza.setText(mouza);
                            tvWalllength.setText(wall_length);
                            tvkhatiyan.setText(khatiyan);
                            // Copies the number and name into AppData so other screens can read
                            // them.
                            AppData.cont_no=cont_no;
                            AppData.graveyard_name=graveyard_name;
                        } catch (JSONException ex) {
                            ex.printStackTrace();
                        } finally {
                            dismissProgress();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dismissProgress();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<>();
                params.put("id", id);
                return params;
            }
        };
        // Default Volley timeout, retry count and backoff multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Caching is off, so each opening of the screen fetches the record again.
        stringRequest.setShouldCache(false);
        VolleySingleton.getInstance(getApplicationContext()).addToRequestQueue(stringRequest);
    }
    @Override
    public void onClick(View view) {
        switch (view.getId())
        {
            case R.id.ivdraweer:
                drawer.openDrawer(Gravity.LEFT);
                break;
            case R.id.ivhome:
                // The home icon clears the SYNC flag before returning to the dashboard.
                finish();
                AppData.SYNC="";
                Intent k=new Intent(Physical_ProDetailsActivity.this,DashboardActivity.class);
                startActivity(k);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                break;
            case R.id.ivpic:
                if(bmp!=null) {
                    Intent l = new Intent(Physical_ProDetailsActivity.this, FullImageActivity.class);
                    // Bitmap is Parcelable, so the thumbnail travels in the intent extras to the
                    // full-image screen.
                    l.putExtra("BitmapImage", bmp);
                    startActivity(l);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }else{
                    Toast.makeText(Physical_ProDetailsActivity.this, "First Capture Image", Toast.LENGTH_SHORT).show();
                }
                break;
            // From Android M the capture goes through the runtime permission check; on earlier
            // levels the camera opens directly.
            case  R.id.tvuploadpic:
                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) {
                    checkCameraPermission();
                    break;
                }else
                {
                    callCameraRequest();
                }
        }
    }
    /**
     * Opens the camera only when write, read and camera are all granted; otherwise it asks for all
     * three with code 987, in the order onRequestPermissionsResult reads them.
     */
    private void checkCameraPermission() {
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            callCameraRequest();
        } else {
            requestPermissions(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    android.Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 987);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the location callback if it is still registered, and any load's dialog.
        stopUpdates();
        dismissProgress();
    }

    /**
     * The result returns to onActivityResult under REQUEST_CODE_CAMERA.
     */
    private void callCameraRequest() {
        Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(i, REQUEST_CODE_CAMERA);
    }

    /**
     * Stores the map for showCurrentLocation. The first call places a marker at the current
     * coordinates, (0,0) before any fix, titled with them and with graveyard_name as the snippet,
     * which is "" if the details have not loaded yet.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        if (googleMap != null) {
            if (FIRST_TIME) {
                FIRST_TIME = false;

                LatLng Currloc=new LatLng(mCurLat,mCurLongit);
                mMarker = googleMap.addMarker(new MarkerOptions().position(Currloc));
                mMarker.setTitle(mCurLat +"   "+ mCurLongit);
                mMarker.setSnippet(graveyard_name);
                mMap.moveCamera(CameraUpdateFactory.newLatLng(Currloc));
            }
        }

    }

     /**
      * Inserts the bitmap into the media store, then sets imageFile to its file path and picName
      * to the last path segment. For example, "/storage/emulated/0/Pictures/1234.jpg" gives
      * "1234.jpg".
      */
     public Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        // insertImage returns the new image's content URI as a string, which getRealPathFromURI
        // then turns into a file path.
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
         Log.i("image", path);
         imageFile=new File(getRealPathFromURI(Uri.parse(path)));
         Log.i("imagepath", String.valueOf(imageFile));
        String[] parts = String.valueOf(imageFile).split("/");
        Log.i("imageindx", parts[parts.length - 1]);
         picName=parts[parts.length - 1];
         return Uri.parse(path);
    }
    /**
     * Sends a multipart POST with the file under "fileName" plus id, lat and long. Any JSON reply
     * carrying a "status" key shows that status, clears SYNC and returns to the dashboard,
     * whatever the status value is. An error only closes the dialog and logs, leaving the user on
     * this screen to submit again.
     */
    public void uploadfile(String filePath)
    {
        Log.i("url", URLS.upload_image_for_uc);
        Log.i("filePath",filePath);
        Log.i("ids",id);
        Log.i("LAtLOng",String.valueOf(mCurLat)+"    "+String.valueOf(mCurLongit));
        AndroidNetworking.upload(URLS.upload_image_for_uc)
                .setPriority(Priority.HIGH)
                .addMultipartFile("fileName",new File(filePath))
                .addMultipartParameter("id",id)
                .addMultipartParameter("lat",String.valueOf(mCurLat))
                .addMultipartParameter("long",String.valueOf(mCurLongit))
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
                            String status=response.getString("status");
                            Toast.makeText(Physical_ProDetailsActivity.this, status, Toast.LENGTH_SHORT).show();
                            finish();
                            AppData.SYNC="";
                            Intent k=new Intent(Physical_ProDetailsActivity.this,DashboardActivity.class);
                            startActivity(k);
                            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onError(ANError error) {
                        dismissProgress();
                        Log.i("TAG", "onError: "+error.getErrorBody());
                        Log.i("TAG", "onError: "+error.getErrorCode());
                        Log.i("TAG", "onError: "+error.getErrorDetail());

                    }
                });
    }

    /**
     * Works like uploadfile but posts the given arguments to URLS.UPLOADIMAGE; the log lines show
     * this screen's id and coordinates rather than the arguments.
     */
    public void uploadfileOfflineData(String ids,String lat,String lng,String filePaths)
    {
        Log.i("urloff", URLS.UPLOADIMAGE);
        Log.i("filePathoff",filePaths);
        Log.i("idsoff",id);
        Log.i("LAtLOngoff",String.valueOf(mCurLat)+"    "+String.valueOf(mCurLongit));
        AndroidNetworking.upload(URLS.UPLOADIMAGE)
                .setPriority(Priority.HIGH)
                .addMultipartFile("fileName",new File(filePaths))
                .addMultipartParameter("id",ids)
                .addMultipartParameter("lat",lat)
                .addMultipartParameter("long",lng)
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

                            String status=response.getString("status");
                            Toast.makeText(Physical_ProDetailsActivity.this, status, Toast.LENGTH_SHORT).show();
                            AppData.SYNC="";
                            finish();
                            Intent k=new Intent(Physical_ProDetailsActivity.this,DashboardActivity.class);
                            startActivity(k);
                            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                            DataBaseUploadPicture mDataBaseUploadPicture=new DataBaseUploadPicture(Physical_ProDetailsActivity.this);
                            // After a reply with a status, the whole local upload table is
                            // cleared, not just the row that was sent.
                            mDataBaseUploadPicture.deleteTable();
                            Log.e("Deletd: " ,"Deletd");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onError(ANError error) {
                        dismissProgress();
                        Log.i("TAG", "onErroroff: "+error.getErrorBody());
                        Log.i("TAG", "onErroroff: "+error.getErrorCode());
                        Log.i("TAG", "onErroroff: "+error.getErrorDetail());

                    }

                })
        ;

    }
    /**
     * The second setTitle replaces the first, so only the sync prompt shows. The dialog can't be
     * dismissed without OK, which sets SYNC and returns to the dashboard.
     */
    private void syncDataDialog() {
        AlertDialog.Builder builder=new AlertDialog.Builder(Physical_ProDetailsActivity.this);
        builder.setCancelable(false);
        builder.setTitle("! You Are OffLine");
        builder.setTitle("Press Ok for Sync From Reporting Option");
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AppData.SYNC="SYNC";
                finish();
                Intent k=new Intent(Physical_ProDetailsActivity.this,DashboardActivity.class);
                startActivity(k);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }
        });
        builder.show();
    }
/**
 * Back closes the screen without opening the dashboard and without changing AppData.SYNC.
 */
@Override
public void onBackPressed() {
    finish();
    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
}
}
