/*
 * Covers login by mobile number. A known user reaches the dashboard with name, mobile, block and
 * district shown, and is stored both in shared preferences and as one row of the local login
 * table, whose update and delete calls are then checked directly. An unknown number toasts the
 * portal's message, stays on the login screen and stores no user id. Offline, the button only
 * toasts the no-internet text.
 */
package com.example.mamewb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.example.mamewb.Activity.DashboardActivity;
import com.example.mamewb.Activity.LoginActivity;
import com.example.mamewb.DataBase.DatabaseLoginData;
import com.example.mamewb.Helper.SharedPreferenceHelper;
import com.example.mamewb.Model.LginDataModel;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;

public class LoginTest extends AppTestBase {

    @Test
    public void loginOpensDashboardAndStoresTheUser() throws Exception {
        DashboardActivity dashboard = login(BDO_USER);
        assertEquals("Asha Roy", ((TextView) dashboard.findViewById(R.id.tvuser)).getText().toString());
        assertEquals("9000000001", ((TextView) dashboard.findViewById(R.id.tvmob)).getText().toString());
        // For this user, whose stored type is "B", the label reads "BDO Name: " and the block name
        // sits in the value field beside it.
        assertEquals("BDO Name: ", ((TextView) dashboard.findViewById(R.id.tvbdo)).getText().toString());
        assertEquals("Sadar Block", ((TextView) dashboard.findViewById(R.id.tvbdoval)).getText().toString());
        assertEquals("Nadia", ((TextView) dashboard.findViewById(R.id.tvdist)).getText().toString());

        SharedPreferenceHelper prefs = SharedPreferenceHelper.getInstance(RuntimeEnvironment.getApplication());
        assertEquals("B", prefs.getType());
        // getbdoulb returns "101" for BDO_USER.
        assertEquals("101", prefs.getbdoulb());
        DatabaseLoginData store = new DatabaseLoginData(RuntimeEnvironment.getApplication());
        ArrayList<LginDataModel> rows = store.getAllData();
        assertEquals(1, rows.size());
        assertEquals("Sadar Block", rows.get(0).getBlockulbname());

        // updaterow and updateContact both take id, name and type in that order; each read checks
        // that the call changed the one stored row in place.
        store.updaterow("1", "Asha Sen", "U");
        assertEquals("Asha Sen", store.getAllData().get(0).getName());
        store.updateContact("1", "Asha Roy", "B");
        assertEquals("B", store.getAllData().get(0).getType());
        store.delrow("1");
        assertTrue(store.getAllData().isEmpty());
    }

    @Test
    public void unknownMobileShowsThePortalsAnswerAndStays() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.etmobile)).setText("9999999999");
        ((Button) login.findViewById(R.id.btnLogin)).performClick();
        // The portal answers off the main thread, so the test waits until some toast exists before
        // reading it.
        idleUntil(() -> lastToast() != null);
        assertEquals("No user with mobile number 9999999999", lastToast());
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
        // An empty user id shows that the failed login saved nothing.
        assertEquals("", SharedPreferenceHelper.getInstance(login).getuserid());
    }

    @Test
    public void offlineLoginSendsNothing() {
        setOnline(false);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.etmobile)).setText(BDO_USER);
        ((Button) login.findViewById(R.id.btnLogin)).performClick();
        // The toast is read straight after the click, with no idling, so the no-internet answer is
        // given synchronously before any request.
        assertEquals(login.getString(R.string.info_no_internet), lastToast());
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
