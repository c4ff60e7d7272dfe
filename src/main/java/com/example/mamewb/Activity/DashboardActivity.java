/*
 * Runs the fullscreen home screen: the header shows the signed-in user's name, mobile, district
 * and BDO or ULB name, and a two-column grid of dashboard items sends each tap to onItemSelect.
 * Header values come from AppData, and when there is no network they are replaced with the first
 * row of the locally stored login table. Item 0 either uploads one stored offline capture through
 * uploadfileOfflineData or opens the graveyard list, chosen by the shared AppData.SYNC flag. A
 * success response deletes the uploaded row and relaunches this screen, and SYNC is cleared only
 * once the table is empty.
 */
package com.example.mamewb.Activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.androidnetworking.interfaces.UploadProgressListener;
import com.example.mamewb.Api.URLS;
import com.example.mamewb.Adapter.DashboardAdapter;
import com.example.mamewb.Comunicator.OnItemSelectedListener;
import com.example.mamewb.DataBase.DataBaseUploadPicture;
import com.example.mamewb.DataBase.DatabaseLoginData;
import com.example.mamewb.Helper.AppData;
import com.example.mamewb.Helper.DashboardHelper;
import com.example.mamewb.Model.DashboardModel;
import com.example.mamewb.Model.LginDataModel;
import com.example.mamewb.Model.UploadDataModel;
import com.example.mamewb.R;
import com.example.mamewb.Utill.NetUtils;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class DashboardActivity extends AppCompatActivity implements View.OnClickListener, OnItemSelectedListener {

    private static final String TAG = "DashboardActivity";
    RecyclerView rvDashboard;
    ImageView ivdraweer;
    DrawerLayout drawer;
    Fragment sliderFrag;
    TextView tvuser,tvmob,tvdist,tvbdo,tvbdoval;
    private ArrayList<DashboardModel> mListItem;
    private int counter = 0;
    private ProgressDialog mProgress;
    /**
     * toast and toastShownAt hold the last "Touch again to exit" toast and when it was shown, for
     * onBackPressed's two-second check.
     */
    private Toast toast = null;
    private long toastShownAt;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, so these two calls
        // stay above it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_dashboard);
        // initViews must run first, because setAdapter uses rvDashboard, which initViews looks up.
        initViews();
        setAdapter();
    }

    @Override
    public void onClick(View view) {
        if (view == ivdraweer) {
            drawer.openDrawer(Gravity.LEFT);
        }
    }

    private void initViews(){
        drawer = findViewById(R.id.drawer);
        ivdraweer = findViewById(R.id.ivdraweer);
        ivdraweer.setOnClickListener(this);
        tvuser=findViewById(R.id.tvuser);
        tvmob=findViewById(R.id.tvmob);
        tvbdo=findViewById(R.id.tvbdo);
        tvbdoval=findViewById(R.id.tvbdoval);
        tvdist=findViewById(R.id.tvdist);



        // Both branches fill the header from AppData; only the offline branch then overwrites
        // those fields from the database and shows the no-internet toast.
        if (NetUtils.isNetworkConnected(DashboardActivity.this)) {
            tvmob.setText(AppData.mobile);
            tvuser.setText(AppData.UNAME);
            tvbdoval.setText(AppData.bdo_ulb_name);
            tvdist.setText(AppData.dist_name);
            // Type "B", in any case, labels the value as a BDO; any other type labels it as a ULB.
            if (AppData.type.equalsIgnoreCase("B")) {
                tvbdo.setText("BDO Name: ");
            }else{
                tvbdo.setText("ULB Name: ");
            }
        }else{
            tvmob.setText(AppData.mobile);
            tvuser.setText(AppData.UNAME);
            tvbdoval.setText(AppData.bdo_ulb_name);
            tvdist.setText(AppData.dist_name);
            if (AppData.type.equalsIgnoreCase("B")) {
                tvbdo.setText("BDO Name: ");
            }else{
                tvbdo.setText("ULB Name: ");
            }


            // Offline: show the login data stored locally
            DatabaseLoginData mDatabaseLoginData = new DatabaseLoginData(this);

            // Only the first row returned is read, so the header shows one stored login.
            ArrayList<LginDataModel> lginDataModelslist = mDatabaseLoginData.getAllData();

            tvuser.setText(lginDataModelslist.get(0).getName());
            tvmob.setText(lginDataModelslist.get(0).getMob());
            tvbdoval.setText(lginDataModelslist.get(0).getBlockulbname());
            tvdist.setText(lginDataModelslist.get(0).getDist_name());

            Log.e("LoginDataRetrive: ", "Retrive: ");
            Log.i("Logindataupdated","Login upsated");


            // The label follows the stored row's type here, not AppData.type, so it matches the
            // values just written from that row.
            if (lginDataModelslist.get(0).getType().equalsIgnoreCase("B")) {
                tvbdo.setText("BDO Name: ");
            }else{
                tvbdo.setText("ULB Name: ");
            }

            showToast(getString(R.string.info_no_internet));

        }

        rvDashboard = findViewById(R.id.rvDashboard);
        // Two columns, vertical scrolling, not reversed.
        rvDashboard.setLayoutManager(new GridLayoutManager(this, 2, LinearLayoutManager.VERTICAL, false));
    }

    /**
     * The grid shows DashboardHelper's items in list order; onItemSelect acts only on positions 0
     * to 4, and any other position does nothing.
     */
    private void setAdapter(){
        mListItem = DashboardHelper.getDashboardItems();
        DashboardAdapter adapter = new DashboardAdapter(this, mListItem );
        rvDashboard.setAdapter(adapter);
    }

    @Override
    public void onItemSelect(int pos) {
        switch (pos){
        case 0:



            // With no network, item 0 neither uploads nor opens the list; it only shows a toast.
            if (!NetUtils.isNetworkConnected(this)) {
                showToast("Check Internet Connection");
                return;
            }

            // "SYNC" marks a stored offline capture still waiting to upload. Only a successful
            // upload of the last stored row resets the flag to "", so until then every tap on this
            // item uploads the next row instead of opening the list.
            if(AppData.SYNC.equalsIgnoreCase("SYNC")) {


                DataBaseUploadPicture mDataBaseUploadPicture = new DataBaseUploadPicture(DashboardActivity.this);
                ArrayList<UploadDataModel> uploadDataModelslist = mDataBaseUploadPicture.getAllData();

                // The first row returned supplies the id, latitude, longitude and file path for
                // one upload, so each tap sends at most one row.
                String ids=uploadDataModelslist.get(0).getId();
                String lat=uploadDataModelslist.get(0).getLat();
                String lng=uploadDataModelslist.get(0).getLng();
                String filename=uploadDataModelslist.get(0).getFilename();


                uploadfileOfflineData(ids,lat,lng,filename);

                Log.e("offlinevaluesync:", "offlinevaluesyncing..");


                Log.e("UPDATEDDasboard: ", "UPDATED");


                Log.e("UPDATED: ", "UPDATED");

                Toast.makeText(this, "OffLine Data Syncing.....", Toast.LENGTH_SHORT).show();




            }

            // This check runs after the upload branch. The upload result arrives later, so SYNC is
            // still "SYNC" here and one tap never both uploads and navigates. A SYNC value other
            // than "SYNC" or "" does neither.
            if(AppData.SYNC.equalsIgnoreCase("")) {



                startActivity(new Intent(getApplicationContext(), Get_GraveyardActivity.class));
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
             break;
        case 1:
            startActivity(new Intent(getApplicationContext(), ReportngHistory_Activity.class));
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            break;
        case 2:
            startActivity(new Intent(getApplicationContext(), PhysicalProgressActivity.class));
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            break;
        case 3:
            startActivity(new Intent(getApplicationContext(), Phy_Progress_HistoryActivity.class));
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            break;
        case 4:
            startActivity(new Intent(getApplicationContext(), LegacyDataActivity.class));
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            break;
    }
    }


    /**
     * Sends one stored capture as a multipart POST: the file from filePaths under part "fileName",
     * plus "id", "lat" and "long" fields. The response is handled asynchronously; ids and
     * filePaths are reused later to find the row to delete.
     */
    public void uploadfileOfflineData(String ids, String lat, String lng, final String filePaths) {

        String url = URLS.UPLOADIMAGE;
        Log.i("urloff",url);

                Toast.makeText(DashboardActivity.this, "Previus Data Syncing...", Toast.LENGTH_SHORT).show();

                Log.i("filePathoff",filePaths);

                Log.i("idsoff",ids);

                // The upload runs at high priority, and its progress is only logged.
                AndroidNetworking.upload(url)
                        .setPriority(Priority.HIGH)
                        .addMultipartFile("fileName", new File(filePaths))
                        .addMultipartParameter("id", ids)
                        .addMultipartParameter("lat", lat)
                        .addMultipartParameter("long", lng)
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
                                Log.i("responseoff", String.valueOf(response));

                                try {
                                    // Only a "success" status counts as done: the dashboard is
                                    // relaunched, the row just sent is deleted and SYNC is cleared
                                    // once no stored row is left. Any other status, or a response
                                    // without one, leaves the table and SYNC as they were.
                                    String status = response.getString("status");

                                    Toast.makeText(DashboardActivity.this, status, Toast.LENGTH_SHORT).show();
                                    if (!status.equalsIgnoreCase("success")) return;

                                    // The dashboard is restarted and this instance finished before
                                    // the row is deleted, so the new screen is built from fresh
                                    // state.
                                    Intent k = new Intent(DashboardActivity.this, DashboardActivity.class);
                                    startActivity(k);
                                    finish();
                                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);


                                    // The row is matched by both its id and its file path, so only
                                    // the capture just sent is removed.
                                    DataBaseUploadPicture mDataBaseUploadPicture = new DataBaseUploadPicture(DashboardActivity.this);
                                    mDataBaseUploadPicture.deleteRow(ids, filePaths);
                                    Log.e("Deletd: ", "Deletd");


                                    if (mDataBaseUploadPicture.getAllData().isEmpty()) AppData.SYNC="";


                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }

                            // A failed request only logs its body, code and detail; the row and
                            // SYNC stay unchanged, so the next tap on item 0 sends the same row
                            // again.
                            @Override
                            public void onError(ANError error) {
                                Log.i("TAG", "onErroroff: " + error.getErrorBody());
                                Log.i("TAG", "onErroroff: " + error.getErrorCode());
                                Log.i("TAG", "onErroroff: " + error.getErrorDetail());
                            }


                        });

    }

    /**
     * Builds a dialog from dialoglayout whose sync button uploads the first stored row, exactly as
     * item 0 does, and then closes the dialog.
     */
    private void syncDataDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(DashboardActivity.this);

        // Not cancelable, so back presses and outside touches leave it open; only the sync button
        // closes it.
        builder.setCancelable(false);
        View dialoglayout = getLayoutInflater().inflate(R.layout.dialoglayout,null);



        Button btsubmit=dialoglayout.findViewById(R.id.btnsync);



        builder.setView(dialoglayout);
        final AlertDialog alertDialog = builder.create();


        btsubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {



                DataBaseUploadPicture mDataBaseUploadPicture = new DataBaseUploadPicture(DashboardActivity.this);
                ArrayList<UploadDataModel> uploadDataModelslist = mDataBaseUploadPicture.getAllData();

                String ids=uploadDataModelslist.get(0).getId();
                String lat=uploadDataModelslist.get(0).getLat();
                String lng=uploadDataModelslist.get(0).getLng();
                String filename=uploadDataModelslist.get(0).getFilename();


                uploadfileOfflineData(ids,lat,lng,filename);

                Log.e("offlinevaluesync:", "offlinevaluesyncing..");


                Log.e("UPDATEDDasboard: ", "UPDATED");


                Log.e("UPDATED: ", "UPDATED");






                alertDialog.dismiss();

            }
        });

        alertDialog.show();

    }



    @Override
    public void onBackPressed() {
        // Double-press exit: a second back press while the first toast is still showing leaves the
        // app; a short toast shows for 2 s, and a text toast has no view to ask. Otherwise the toast
        // is shown and its time kept for that check.
        if (toast != null && SystemClock.uptimeMillis() - toastShownAt < 2000) {
            AppExit();
        } else {
            toast = Toast.makeText(this, "Touch again to exit", Toast.LENGTH_SHORT);
            toast.show();
            toastShownAt = SystemClock.uptimeMillis();
        }
    }

    /**
     * Finishes the dashboard and starts LoginActivity, then brings the home screen to the front
     * with a new-task intent. The app goes to the background with the login screen on top of its
     * task.
     */
    private void AppExit() {

        finish();
        startActivity(new Intent(DashboardActivity.this,LoginActivity.class));
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);



    }

    /**
     * Short toast used for the no-internet and connection messages.
     */
    private void showToast(String message){
        Toast.makeText(this,message,Toast.LENGTH_SHORT).show();
    }
}
