/*
 * Shows the graveyards for the signed-in user's type and BDO or ULB, read from shared preferences
 * and fetched with a Volley POST. The JSON array response becomes Get_Graveyard models in arrlist,
 * shown through a new adapter after each non-empty load. A blocking progress dialog and the swipe
 * spinner mark a load in progress and are cleared whether the load succeeds, fails or cannot be
 * parsed. Leaving through home or back clears AppData.SYNC, so the dashboard's first item opens
 * this list again on its next tap.
 */
package com.example.mamewb.Activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.example.mamewb.Api.URLS;
import com.example.mamewb.Adapter.Get_GraveyardAdapter;
import com.example.mamewb.Helper.AppData;
import com.example.mamewb.Helper.SharedPreferenceHelper;
import com.example.mamewb.Helper.VolleySingleton;
import com.example.mamewb.Model.Get_Graveyard;
import com.example.mamewb.R;
import com.example.mamewb.Utill.NetUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Get_GraveyardActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    private static final String TAG = "Get_GraveyardActivity";
    RecyclerView rcv;
    SwipeRefreshLayout swipeRefreshLayout;
    DrawerLayout drawer;
    ImageView ivdraweer,ivhome;
    private ProgressDialog progress;
    /**
     * Holds the rows of the latest non-empty response; it is cleared only when a new non-empty
     * array arrives.
     */
    ArrayList<Get_Graveyard>arrlist=new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_get__graveyard);

        rcv=findViewById(R.id.rcv);
        rcv.setHasFixedSize(true);
        swipeRefreshLayout =findViewById(R.id.simpleSwipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);
        // Colors of ProgressBar of SwipeRefreshLayout
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary,
                android.R.color.holo_green_dark,
                android.R.color.holo_orange_dark,
                android.R.color.holo_blue_dark);
        drawer = findViewById(R.id.drawer);
        ivdraweer = findViewById(R.id.ivdraweer);
        ivhome=findViewById(R.id.ivhome);
        ivdraweer.setOnClickListener(this);
        ivhome.setOnClickListener(this);

        rcv.setHasFixedSize(true);
        rcv.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

        // When connected, a load starts here, and the posted runnable below repeats the same check
        // and load.
        if (NetUtils.isNetworkConnected(Get_GraveyardActivity.this)) {
            showProgress();
            getgraveyard();
        }
        else {
            showToast(getString(R.string.info_no_internet));

        }

        // The posted runnable runs on the UI thread after the view is attached, so setting the
        // spinner to refreshing takes effect there.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
                if (NetUtils.isNetworkConnected(Get_GraveyardActivity.this)) {
                    showProgress();
                    getgraveyard();
                }
                else {
                    showToast(getString(R.string.info_no_internet));

                }

            }
        });
    }


    /**
     * An existing dialog is reused rather than replaced, so repeated calls before a dismiss show
     * one dialog.
     */
    private void showProgress(){
        if(progress==null){progress = new ProgressDialog(this);}
        progress.setMessage("Please wait...");
        progress.setCancelable(false);
        progress.show();
    }

    /**
     * Only a showing dialog is dismissed and dropped; one that exists but is not showing is kept
     * for showProgress to reuse.
     */
    private void dismissProgress(){
        if(progress!=null){
            if(progress.isShowing()){
                progress.dismiss();
                progress=null;
            }
        }
    }

    /**
     * POSTs the user's type and BDO or ULB and rebuilds the list from the response. It shows
     * progress itself, so callers may also call showProgress and still get only one dialog.
     */
    public void getgraveyard(){
        showProgress();
        swipeRefreshLayout.setRefreshing(true);
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                URLS.GET_GRAVEYARD,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String res) {
                        Log.e(TAG, "onResponse: "+res );

                        try {

                            // A response that is not a JSON array throws here and goes to the
                            // catch, leaving the list unchanged.
                            JSONArray jarr = new JSONArray(res);
                            // An empty array keeps the previous rows and adapter, and only shows
                            // "No Data Available".
                            if(jarr.length()>0){
                                arrlist.clear();
                                for(int i=0;i<jarr.length();i++){
                                    Get_Graveyard model=new Get_Graveyard();
                                    JSONObject j1=jarr.getJSONObject(i);
                                    // Each object must carry graveyard_name, id and graveyard_type
                                    // as strings; a missing key throws and ends the loop. For
                                    // example, if the third of five objects lacks "id", arrlist
                                    // keeps the two already added.
                                    model.setGraveyard_name(j1.getString("graveyard_name"));
                                    model.setId(j1.getString("id"));
                                    model.setType(j1.getString("graveyard_type"));

                                    arrlist.add(model);
                                }
                                if(arrlist.size()>0){
                                    Get_GraveyardAdapter adapter = new Get_GraveyardAdapter(arrlist, Get_GraveyardActivity.this);
                                    rcv.setAdapter(adapter);

                                }
                            }else{

                                showToast("No Data Available");
                            }

                        } catch (JSONException jsonException) {
                            // The rows read so far replace the old ones, so the adapter is told.
                            if (rcv.getAdapter() != null) rcv.getAdapter().notifyDataSetChanged();

                            jsonException.printStackTrace();



                        }finally {
                            // Runs after success, an empty result or a parse failure alike, so the
                            // dialog and spinner are always cleared on a response.
                            dismissProgress();
                            swipeRefreshLayout.setRefreshing(false);
                        }

                    }
                }, new Response.ErrorListener() {
            // A network or server error clears the dialog and spinner but shows no message and
            // keeps the current list.
            @Override
            public void onErrorResponse(VolleyError error) {


                dismissProgress();
                swipeRefreshLayout.setRefreshing(false);
            }
        }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                // Sent as form fields "type" and "bdo", read from shared preferences when the
                // request is built.
                Map<String, String> params = new HashMap<>();
                SharedPreferenceHelper helper = SharedPreferenceHelper.getInstance(getApplicationContext());
                params.put("type",helper.getType());
                params.put("bdo",helper.getbdoulb());
                Log.e(TAG, "getParams: "+params.toString() );
                return params;
            }
        };
        // Volley's default timeout, retry count and backoff multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                DefaultRetryPolicy.DEFAULT_TIMEOUT_MS,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Responses are not cached, so every load and refresh goes to the server.
        stringRequest.setShouldCache(false);
        VolleySingleton.getInstance(getApplicationContext()).addToRequestQueue(stringRequest);



    }

    private void showToast(String message){
        Toast.makeText(this,message,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View view) {
        if (view == ivdraweer) {
            drawer.openDrawer(Gravity.LEFT);
        }

        // Clearing SYNC before returning makes the dashboard's first item open this list on its
        // next tap instead of uploading.
        if(view==ivhome){
            finish();
            AppData.SYNC="";

            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);

        }
    }
    /**
     * Does the same as the home icon: clears SYNC and returns with the reverse slide animation.
     */
    @Override
    public void onBackPressed() {

        AppData.SYNC="";
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    protected void onDestroy() {
        // A load still running when the screen goes must not leave its dialog behind.
        dismissProgress();
        super.onDestroy();
    }

    /**
     * A swipe reloads without checking the network first; on failure, Volley's error listener
     * stops the spinner.
     */
    @Override
    public void onRefresh() {
        getgraveyard();
    }
}
