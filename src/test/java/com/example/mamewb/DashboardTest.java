/*
 * Checks the dashboard after a login through the login screen. The tests cover whether each of the
 * five tiles opens its list screen and whether a ULB user's header uses the ULB label. They also
 * check that the drawer icon opens the drawer, how Back behaves, and that the header is filled
 * from the stored login when offline. Each test starts from the fresh portal and cleared app state
 * that AppTestBase sets up.
 */
package com.example.mamewb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.example.mamewb.Activity.DashboardActivity;
import com.example.mamewb.Activity.Get_GraveyardActivity;
import com.example.mamewb.Activity.LegacyDataActivity;
import com.example.mamewb.Activity.LoginActivity;
import com.example.mamewb.Activity.Phy_Progress_HistoryActivity;
import com.example.mamewb.Activity.PhysicalProgressActivity;
import com.example.mamewb.Activity.ReportngHistory_Activity;
import com.example.mamewb.Helper.AppData;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

public class DashboardTest extends AppTestBase {

    private static String text(DashboardActivity dashboard, int id) {
        return ((TextView) dashboard.findViewById(id)).getText().toString();
    }

    @Test
    public void tilesOpenTheirScreens() throws Exception {
        DashboardActivity dashboard = login(BDO_USER);
        RecyclerView tiles = dashboard.findViewById(R.id.rvDashboard);
        // The order must match the tiles' positions in rvDashboard: tile 0 opens
        // Get_GraveyardActivity and tile 4 opens LegacyDataActivity.
        Class<?>[] screens = {Get_GraveyardActivity.class, ReportngHistory_Activity.class, PhysicalProgressActivity.class,
                Phy_Progress_HistoryActivity.class, LegacyDataActivity.class};
        for (int i = 0; i < screens.length; i++) {
            row(tiles, i).performClick();
            // getNextStartedActivity takes the intent off Robolectric's list, so each pass sees
            // only the one its own click started.
            assertEquals(screens[i].getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void ulbUserGetsTheUlbLabel() throws Exception {
        DashboardActivity dashboard = login(ULB_USER);
        assertEquals("ULB Name: ", text(dashboard, R.id.tvbdo));
        assertEquals("Krishnanagar Municipality", text(dashboard, R.id.tvbdoval));
    }

    @Test
    public void drawerIconOpensTheDrawer() throws Exception {
        DashboardActivity dashboard = login(BDO_USER);
        DrawerLayout drawer = dashboard.findViewById(R.id.drawer);
        dashboard.findViewById(R.id.ivdraweer).performClick();
        // Sixty 16 ms steps give the drawer about 960 ms of clock; the view is not drawn here, so
        // computeScroll is called by hand at each step to advance the slide.
        for (int frame = 0; frame < 60; frame++) { // the frames that draw the drawer's slide
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void backTwiceLeavesToTheLoginScreen() throws Exception {
        DashboardActivity dashboard = login(BDO_USER);
        dashboard.onBackPressed();
        assertEquals("Touch again to exit", lastToast());
        // The first Back only toasts: nothing is started and the dashboard stays open.
        assertEquals(null, shadowOf(dashboard).getNextStartedActivity());
        dashboard.onBackPressed();
        assertTrue(dashboard.isFinishing());
        // The second Back starts a home-category intent and then the login screen, and they are
        // taken from the started list in that order.
        assertEquals(Intent.CATEGORY_HOME, shadowOf(dashboard).getNextStartedActivity().getCategories().iterator().next());
        assertEquals(LoginActivity.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backAfterTheToastHasGoneAsksAgain() throws Exception {
        DashboardActivity dashboard = login(BDO_USER);
        dashboard.onBackPressed();
        // Three seconds pass on the main looper, so the next Back counts as a first press again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        dashboard.onBackPressed();
        assertEquals(false, dashboard.isFinishing());
    }

    @Test
    public void offlineHeaderComesFromTheStoredLogin() throws Exception {
        login(ULB_USER);
        // Emptying the statics that login filled leaves the stored login as the only source for
        // the header.
        AppData.UNAME = AppData.mobile = AppData.type = AppData.bdo_ulb_name = AppData.dist_name = "";
        setOnline(false);
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        assertEquals("Bimal Das", text(dashboard, R.id.tvuser));
        assertEquals("9000000002", text(dashboard, R.id.tvmob));
        assertEquals("ULB Name: ", text(dashboard, R.id.tvbdo));
        assertEquals("Krishnanagar Municipality", text(dashboard, R.id.tvbdoval));
        assertEquals("Nadia", text(dashboard, R.id.tvdist));
        // Offline, the dashboard fills the header and still shows the no-internet toast.
        assertEquals(dashboard.getString(R.string.info_no_internet), lastToast());
    }
}
