/*
 * Login screen that sends the typed mobile number to the server. On a success status it copies the
 * returned user into the AppData statics, SharedPreferenceHelper and a local database, then opens
 * the dashboard. The button checks connectivity first and passes the trimmed number to login(),
 * which shows a blocking dialog until Volley's response or error arrives. A non-success status, a
 * missing field or a network error leaves the user on this screen with the dialog dismissed.
 */
package com.example.mamewb.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.example.mamewb.Api.URLS;
import com.example.mamewb.DataBase.DatabaseLoginData;
import com.example.mamewb.Helper.AppData;
import com.example.mamewb.Helper.SharedPreferenceHelper;
import com.example.mamewb.Helper.User;
import com.example.mamewb.Helper.VolleySingleton;
import com.example.mamewb.R;
import com.example.mamewb.Utill.NetUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Launcher. Logs the officer in by mobile number, stores the user and opens the dashboard.
 */
public class LoginActivity extends AppCompatActivity {

    private static final String TAG = "LoginActivity";
    EditText etmobile;
    Button btnLogin;
    private ProgressDialog progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_login);
        etmobile = findViewById(R.id.etmobile);
        btnLogin = findViewById(R.id.btnLogin);
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetUtils.isNetworkConnected(LoginActivity.this)) {
                    // Trimming drops stray spaces; an empty field is still posted, as an empty
                    // string.
                    login(etmobile.getText().toString().trim());
                } else {
                    showToast(getString(R.string.info_no_internet));
                }
            }
        });
    }

    private void showProgress() {
        // Reuses the dialog while it is referenced; dismissProgress clears it, so each later login
        // builds a new one.
        if (progress == null) {
            progress = new ProgressDialog(this);
        }
        progress.setMessage("Please wait...");
        progress.setCancelable(false);
        progress.show();
    }

    private void dismissProgress() {
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
            progress = null;
        }
    }

    /**
     * Posts mobile and expects the user's mobile, type, name, bdo_ulb_name, block_ulb, dist and
     * dist_name, with status "success"; any other status stays on this screen.
     */
    public void login(final String mobile) {
        showProgress();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, URLS.GET_USER,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String res) {
                        Log.e(TAG, "onResponse: " + res);
                        try {
                            JSONObject jobj = new JSONObject(res);
                            // The status match ignores case, so "SUCCESS" also passes; for any
                            // other value the server's message is toasted, and a missing message
                            // key throws into the catch below.
                            if (!jobj.getString("status").equalsIgnoreCase("success")) {
                                showToast(jobj.getString("message"));
                                // The finally block still runs after this return, so the dialog is
                                // dismissed here too.
                                return;
                            }
                            // AppData is filled first because the User and the database row below
                            // are both built from these statics; a missing key throws before
                            // anything is saved.
                            AppData.UNAME = jobj.getString("name");
                            AppData.mobile = jobj.getString("mobile");
                            AppData.type = jobj.getString("type");
                            AppData.block_ulb = jobj.getString("block_ulb");
                            AppData.dist = jobj.getString("dist");
                            AppData.dist_name = jobj.getString("dist_name");
                            AppData.bdo_ulb_name = jobj.getString("bdo_ulb_name");
                            SharedPreferenceHelper.getInstance(getApplicationContext()).saveUserInfo(new User(AppData.mobile,
                                    AppData.type, AppData.UNAME, AppData.bdo_ulb_name, AppData.block_ulb, AppData.dist, AppData.dist_name));
                            // insertData takes the fields in a different order from the User
                            // constructor above: block_ulb comes before name, and bdo_ulb_name
                            // comes last.
                            new DatabaseLoginData(LoginActivity.this).insertData(AppData.mobile, AppData.type, AppData.block_ulb,
                                    AppData.UNAME, AppData.dist, AppData.dist_name, AppData.bdo_ulb_name);
                            startActivity(new Intent(LoginActivity.this, DashboardActivity.class));
                            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                            // Finishing takes the login screen off the back stack once the
                            // dashboard has been started.
                            finish();
                        } catch (JSONException ex) {
                            ex.printStackTrace();
                        } finally {
                            dismissProgress();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // No message is shown; the dialog closes and the typed number stays for another
                // try.
                dismissProgress();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("mobile", mobile);
                return params;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // A login reply must come from the server, not from Volley's cache.
        stringRequest.setShouldCache(false);
        VolleySingleton.getInstance(getApplicationContext()).addToRequestQueue(stringRequest);
    }

    private void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
