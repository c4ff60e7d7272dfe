/*
 * Builds a navigation drawer panel whose rows each open another activity with a slide transition,
 * plus a logout row that asks for confirmation first. onCreateView inflates the layout, and
 * onActivityCreated then finds the rows through the host activity and attaches click listeners.
 * Confirming logout clears the data held by SharedPreferenceHelper, finishes the host activity and
 * opens LoginActivity. The fragment's own onClick shows a similar dialog that does not clear that
 * data.
 */
package com.example.mamewb.Fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.example.mamewb.Activity.DashboardActivity;
import com.example.mamewb.Activity.Get_GraveyardActivity;
import com.example.mamewb.Activity.LegacyDataActivity;
import com.example.mamewb.Activity.LoginActivity;
import com.example.mamewb.Activity.Phy_Progress_HistoryActivity;
import com.example.mamewb.Activity.PhysicalProgressActivity;
import com.example.mamewb.Activity.ReportngHistory_Activity;
import com.example.mamewb.Helper.SharedPreferenceHelper;
import com.example.mamewb.R;

/**
 * Implementing View.OnClickListener lets the fragment itself be passed as a click handler, routing
 * clicks to its onClick method.
 */
public class SliderFragment extends Fragment implements View.OnClickListener {

    /**
     * These fields are assigned only in onActivityCreated, so they stay null until the host
     * activity has been created.
     */
    LinearLayout lnSlideChalkboard,lnprofile,lncontact,lnstudents,lnchangepin,lnreportg,lnreportghistory,lnLogout;
    LinearLayout lnlegacy,lnprogress,lnprogressHistory;
    DrawerLayout drawerLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.slider_fragment, container, false);
    }
    /**
     * Views are looked up through getActivity() rather than the fragment's own view, so every id
     * must be reachable in the activity's view hierarchy; a missing id yields null and the
     * setOnClickListener call on it throws.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        drawerLayout = getActivity().findViewById(R.id.drawer);
        lnSlideChalkboard = getActivity().findViewById(R.id.lnSlideChalkboard);
        lnreportg  = getActivity().findViewById(R.id.lnreportg);
        lnreportghistory = getActivity().findViewById(R.id.lnreportghistory);
        lnchangepin = getActivity().findViewById(R.id.lnchangepin);
        lnprofile = getActivity().findViewById(R.id.lnprofile);
        lnLogout = getActivity().findViewById(R.id.lnLogout);
        lnlegacy = getActivity().findViewById(R.id.lnLegacy);
        lnprogress  = getActivity().findViewById(R.id.lnprogress);
        lnprogressHistory  = getActivity().findViewById(R.id.lnprogressHistory);
        lnLogout.setOnClickListener(this);

        // Replaces the listener set above; this one also clears the stored session
        lnLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A cancelable dialog closes on back press or an outside tap without logging out.
                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());
                builder.setCancelable(true);
                builder.setMessage("Do you want to logout?");
                builder.setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(
                                    DialogInterface dialog,
                                    int which) {
                                // The helper is fetched with the application context, and clearing
                                // happens before the activity is finished and LoginActivity is
                                // started.
                                SharedPreferenceHelper.getInstance(getActivity().getApplicationContext()).clearData();
                                // finish() only schedules the host activity's teardown, so
                                // getActivity() is still usable for the startActivity and
                                // transition calls that follow.
                                getActivity().finish();
                                startActivity(new Intent(getActivity(), LoginActivity.class));
                                // overridePendingTransition must come straight after startActivity
                                // to apply its enter and exit animations to this switch.
                                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

                            }
                        });
                builder.setNegativeButton("Cancel",
                        new DialogInterface.OnClickListener() {
                            public void onClick(
                                    DialogInterface dialog,
                                    int which) {
                                // Cancel only closes the dialog; nothing is cleared.
                                dialog.dismiss();
                            }
                        });
                builder.show();
            }
        });

        // These navigation rows start their activity without finishing the host, so Back returns
        // to it; each uses the same animation pair as the logout handler.
        lnSlideChalkboard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(),DashboardActivity.class));
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });
        lnreportg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(),Get_GraveyardActivity.class));
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

            }
        });
        lnreportghistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(),ReportngHistory_Activity.class));
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });
        lnprogress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), PhysicalProgressActivity.class));
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });
        lnprogressHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), Phy_Progress_HistoryActivity.class));
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });

        lnlegacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(),LegacyDataActivity.class));
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });
    }

    /**
     * On OK this dialog finishes the host and opens LoginActivity with the slide_down_info and
     * no_change animations, but it does not call clearData, unlike the handler attached to
     * lnLogout.
     */
    @Override
    public void onClick(View view) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());
        builder.setCancelable(true);
        // Uses the same message as the lnLogout dialog, so the two differ only in what happens
        // after OK is pressed.
        builder.setMessage("Do you want to logout?");
        builder.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(
                            DialogInterface dialog,
                            int which) {
                       getActivity().finish();
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                        getActivity().overridePendingTransition(R.anim.slide_down_info, R.anim.no_change);

                    }
                });
        builder.setNegativeButton("Cancel",
                new DialogInterface.OnClickListener() {
                    public void onClick(
                            DialogInterface dialog,
                            int which) {
                        dialog.dismiss();
                    }
                });
        builder.show();
    }
}
