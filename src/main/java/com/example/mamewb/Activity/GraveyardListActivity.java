/*
 * Shared base for the graveyard list screens: it sets up a back arrow, a swipe-to-refresh
 * container and a vertical RecyclerView, then fetches rows from the server with one Volley POST
 * per load. getList drives each load. It shows a blocking dialog and the refresh spinner, parses
 * the JSON array through the subclass's row() into arrlist, and hands that list to a new adapter
 * from adapter(). Both the response and the error paths clear the dialog and the spinner. The
 * first load runs from a Runnable posted in onCreate and only when the device is online, and later
 * loads come from onRefresh.
 */
package com.example.mamewb.Activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.example.mamewb.Helper.SharedPreferenceHelper;
import com.example.mamewb.Helper.VolleySingleton;
import com.example.mamewb.R;
import com.example.mamewb.Utill.NetUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A list of graveyards for the stored type and bdo, as ReportngHistory_Activity shows its own:
 * loaded after the first layout pass and again on every swipe-to-refresh. Each screen gives the
 * endpoint, how a row is read and the adapter.
 */
public abstract class GraveyardListActivity<T> extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {
    private static final String TAG = "GraveyardListActivity";
    RecyclerView rcv;
    ImageView ivback;
    /**
     * Reused across loads and cleared only after the response parses as a JSON array, so a body
     * that is not an array leaves the previous rows in place.
     */
    ArrayList<T> arrlist = new ArrayList<>();
    SwipeRefreshLayout swipeRefreshLayout;
    private ProgressDialog progress;

    /**
     * The three hooks are package-private, so every screen extending this class must sit in this
     * package; url() is read again each time getList builds a request.
     */
    abstract String url();

    /**
     * A missing key throws JSONException, which ends the whole parse, not just this row.
     */
    abstract T row(JSONObject index) throws JSONException;

    abstract RecyclerView.Adapter<?> adapter(ArrayList<T> list);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_reportng_history_);
        rcv = findViewById(R.id.rcv);
        ivback = findViewById(R.id.ivback);
        swipeRefreshLayout = findViewById(R.id.simpleSwipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);
        ivback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary,
                android.R.color.holo_green_dark,
                android.R.color.holo_orange_dark,
                android.R.color.holo_blue_dark);
        rcv.setHasFixedSize(true);
        rcv.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                // Offline at start gives only a toast and no request, so the list stays empty
                // until the user swipes to refresh.
                if (NetUtils.isNetworkConnected(GraveyardListActivity.this)) {
                    getList();
                } else {
                    showToast(getString(R.string.info_no_internet));
                }
            }
        });
    }

    /**
     * Reuses the dialog while it is still referenced; dismissProgress drops the reference, so the
     * next load builds a fresh one.
     */
    private void showProgress() {
        if (progress == null) {
            progress = new ProgressDialog(this);
        }
        progress.setMessage("Please wait...");
        progress.setCancelable(false);
        progress.show();
    }

    private void dismissProgress() {
        // Guarded so the response path, the error path and onDestroy can each call it without
        // checking the dialog's state first.
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
            progress = null;
        }
    }

    /**
     * Posts type and bdo, and expects a JSON array with a row object for each graveyard.
     */
    public void getList() {
        showProgress();
        swipeRefreshLayout.setRefreshing(true);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String res) {
                        Log.e(TAG, "onResponse: " + res);
                        try {
                            // A body that is not a JSON array, such as an error object, throws
                            // here before arrlist is touched.
                            JSONArray jarr = new JSONArray(res);
                            arrlist.clear();
                            for (int pos = 0; pos < jarr.length(); pos++) {
                                arrlist.add(row(jarr.getJSONObject(pos)));
                            }
                            // A new adapter is set on every parsed response, even an empty array,
                            // and the toast below then says that nothing came back.
                            rcv.setAdapter(adapter(arrlist));
                            if (arrlist.isEmpty()) {
                                showToast("No Data Available");
                            }
                        } catch (JSONException ex) {
                            // arrlist was cleared and holds only the rows read before the bad
                            // element; an adapter from an earlier load is told to redraw, and if
                            // none was set yet nothing is shown.
                            if (rcv.getAdapter() != null) rcv.getAdapter().notifyDataSetChanged();
                            ex.printStackTrace();
                        } finally {
                            dismissProgress();
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network or HTTP failure only ends the dialog and the spinner; no message is
                // shown and arrlist keeps its earlier rows.
                dismissProgress();
                swipeRefreshLayout.setRefreshing(false);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // Read when Volley builds the request body, from the user saved at login, so the
                // values are the ones stored at send time.
                SharedPreferenceHelper helper = SharedPreferenceHelper.getInstance(getApplicationContext());
                params.put("type", helper.getType());
                params.put("bdo", helper.getbdoulb());
                return params;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Each load and refresh must reach the server rather than be answered from Volley's cache.
        stringRequest.setShouldCache(false);
        VolleySingleton.getInstance(getApplicationContext()).addToRequestQueue(stringRequest);
    }

    private void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    protected void onDestroy() {
        // A load still running when the screen goes must not leave its dialog behind.
        dismissProgress();
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        // A pulled refresh reloads at once, without the network check that the first load makes.
        getList();
    }
}
