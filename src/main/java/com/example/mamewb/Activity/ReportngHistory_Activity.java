/*
 * Shows a pull-to-refresh list of reported graveyards fetched from the server. onCreate wires the
 * views and, once the refresh layout has been posted, calls getgraveyardHistory if a network is
 * available; later swipes reach the same method through onRefresh. The request posts the stored
 * type and bdo values, parses the JSON array reply into arrlist and hands that list to a new
 * ReportedHistoryAdaptre. A blocking progress dialog and the refresh spinner cover the load and
 * are cleared in both the success and the error callback.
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
import com.example.mamewb.Api.URLS;
import com.example.mamewb.Adapter.ReportedHistoryAdaptre;
import com.example.mamewb.Helper.AppData;
import com.example.mamewb.Helper.SharedPreferenceHelper;
import com.example.mamewb.Helper.VolleySingleton;
import com.example.mamewb.Model.ReportedHistoryModel;
import com.example.mamewb.R;
import com.example.mamewb.Utill.NetUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity serves as its own swipe listener, so pulling down the list calls onRefresh on this
 * instance.
 */
public class ReportngHistory_Activity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
    RecyclerView rcv;
    ImageView ivback;
    /**
     * The adapter receives this same list by reference, so anything that clears or refills it
     * changes what the adapter shows.
     */
    ArrayList<ReportedHistoryModel> arrlist = new ArrayList<>();
    SwipeRefreshLayout swipeRefreshLayout;
    private static final String TAG = "Get_GraveyardActivity";
    /**
     * Null whenever no dialog is on screen, because dismissProgress drops the reference and the
     * next showProgress then builds a fresh dialog.
     */
    private ProgressDialog progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before setContentView, because Android rejects window feature requests
        // once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_reportng_history_);
        rcv = findViewById(R.id.rcv);
        ivback = findViewById(R.id.ivback);
        rcv.setHasFixedSize(true);
        swipeRefreshLayout = findViewById(R.id.simpleSwipeRefreshLayout);
        // Each downward swipe on the layout now calls onRefresh.
        swipeRefreshLayout.setOnRefreshListener(this);

        ivback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }
        });
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary,
                android.R.color.holo_green_dark,
                android.R.color.holo_orange_dark,
                android.R.color.holo_blue_dark);
        rcv.setHasFixedSize(true);
        rcv.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

        // Posting defers the first load until the layout is attached, so setRefreshing(true)
        // actually shows the spinner.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
                // When offline only a toast appears and no request is sent.
                if (NetUtils.isNetworkConnected(ReportngHistory_Activity.this)) {
                    showProgress();
                    getgraveyardHistory();
                } else {
                    showToast(getString(R.string.info_no_internet));
                }
            }
        });
    }

    private void showProgress() {
        // Reuses a dialog that is still held, otherwise creates one.
        if (progress == null) {
            progress = new ProgressDialog(this);
        }
        progress.setMessage("Please wait...");
        // Not cancelable, so the back key cannot close the dialog while a load is running.
        progress.setCancelable(false);
        progress.show();
    }

    private void dismissProgress() {
        // The isShowing check means only a visible dialog is dismissed; clearing the field lets
        // the next load start with a new dialog.
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
            progress = null;
        }
    }

    /**
     * Builds a form POST to URLS.REPORTEDHISTORY and queues it, so the result arrives later on the
     * Volley callbacks rather than as a return value.
     */
    public void getgraveyardHistory() {
        showProgress();
        swipeRefreshLayout.setRefreshing(true);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, URLS.REPORTEDHISTORY,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String res) {
                        Log.e(TAG, "onResponse: " + res);
                        try {
                            JSONArray jarr = new JSONArray(res);
                            // An empty array leaves arrlist and the current adapter as they were
                            // and only shows a toast.
                            if (jarr.length() > 0) {
                                // Rebuild the list so a refresh does not duplicate entries
                                arrlist.clear();
                                for (int pos = 0; pos < jarr.length(); pos++) {
                                    ReportedHistoryModel model = new ReportedHistoryModel();
                                    JSONObject index = jarr.getJSONObject(pos);
                                    // getString throws JSONException when a key is missing, which
                                    // jumps to the catch with only the earlier rows added.
                                    model.setGraveyard_name(index.getString("graveyard_name"));
                                    model.setId(index.getString("id"));
                                    model.setGraveyard_type(index.getString("graveyard_type"));
                                    arrlist.add(model);
                                }
                                // A new adapter is set on every successful load, so the list
                                // redraws from the refilled arrlist.
                                if (arrlist.size() > 0) {
                                    ReportedHistoryAdaptre adapter = new ReportedHistoryAdaptre(arrlist, ReportngHistory_Activity.this);
                                    rcv.setAdapter(adapter);
                                }
                            } else {
                                showToast("No Data Available");
                            }
                        } catch (JSONException ex) {
                            // The rows read so far replace the old ones, so the adapter is told.
                            if (rcv.getAdapter() != null) rcv.getAdapter().notifyDataSetChanged();
                            ex.printStackTrace();
                        } finally {
                            dismissProgress();
                            // The finally block runs on success, on an empty reply and on a parse
                            // failure, so the dialog and spinner never stay up after a reply
                            // arrives.
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network or server error only hides the indicators; no message is shown and the
                // list keeps its old rows.
                dismissProgress();
                swipeRefreshLayout.setRefreshing(false);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                SharedPreferenceHelper helper = SharedPreferenceHelper.getInstance(ReportngHistory_Activity.this.getApplicationContext());
                params.put("type", helper.getType());
                params.put("bdo", helper.getbdoulb());
                Log.e(TAG, "getParams: " + params.toString());
                return params;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                DefaultRetryPolicy.DEFAULT_TIMEOUT_MS,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Disabling the cache makes each refresh fetch from the server instead of replaying an
        // earlier reply.
        stringRequest.setShouldCache(false);
        VolleySingleton.getInstance(getApplicationContext()).addToRequestQueue(stringRequest);
    }


    private void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onBackPressed() {
        // Resets the shared static AppData.SYNC before leaving this screen.
        AppData.SYNC = "";
        finish();
        // Called after finish, so the slide animation applies to this screen's exit, the same as
        // with the back icon.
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
        getgraveyardHistory();
    }
}
