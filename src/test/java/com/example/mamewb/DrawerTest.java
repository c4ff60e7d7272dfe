/*
 * Drives the dashboard's side-drawer rows under Robolectric and checks that each row starts the
 * expected screen. It also checks that logout asks before acting: the negative button keeps the
 * stored user, and the positive button clears that user, finishes the dashboard and opens login.
 * Both tests start from the dashboard that login(BDO_USER) returns.
 */
package com.example.mamewb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.example.mamewb.Activity.DashboardActivity;
import com.example.mamewb.Activity.Get_GraveyardActivity;
import com.example.mamewb.Activity.LegacyDataActivity;
import com.example.mamewb.Activity.LoginActivity;
import com.example.mamewb.Activity.Phy_Progress_HistoryActivity;
import com.example.mamewb.Activity.PhysicalProgressActivity;
import com.example.mamewb.Activity.ReportngHistory_Activity;
import com.example.mamewb.Helper.SharedPreferenceHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class DrawerTest extends AppTestBase {

    @Test
    public void rowsOpenTheirScreens() throws Exception {
        DashboardActivity dashboard = login(BDO_USER);
        // The two arrays are paired by index, so a row added to one must go at the same position
        // in the other. The first row leads back to DashboardActivity itself.
        int[] rows = {R.id.lnSlideChalkboard, R.id.lnreportg, R.id.lnreportghistory, R.id.lnprogress,
                R.id.lnprogressHistory, R.id.lnLegacy};
        Class<?>[] screens = {DashboardActivity.class, Get_GraveyardActivity.class, ReportngHistory_Activity.class,
                PhysicalProgressActivity.class, Phy_Progress_HistoryActivity.class, LegacyDataActivity.class};
        for (int i = 0; i < rows.length; i++) {
            dashboard.findViewById(rows[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass sees only the
            // start fired by its own click.
            assertEquals(screens[i].getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void logoutAsksThenClearsTheUserAndOpensLogin() throws Exception {
        DashboardActivity dashboard = login(BDO_USER);
        dashboard.findViewById(R.id.lnLogout).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you want to logout?", shadowOf(dialog).getMessage().toString());
        // The negative button must leave the stored user alone: the type still reads "B" once
        // queued main-thread work has run.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling the main looper runs whatever the dialog click posted, so the assertion sees its
        // effects.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("B", SharedPreferenceHelper.getInstance(dashboard).getType());

        dashboard.findViewById(R.id.lnLogout).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // An empty type is how a cleared user reads back through SharedPreferenceHelper.
        assertEquals("", SharedPreferenceHelper.getInstance(dashboard).getType());
        assertTrue(dashboard.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
    }
}
