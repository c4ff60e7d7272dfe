/*
 * Exercises the graveyard list screens against the portal. It checks which names each list shows
 * and which id a row's verify button passes to the details screen. It checks that home and back
 * finish the screen and that lists end up empty when the portal stalls. It also checks that
 * pull-to-refresh picks up a graveyard verified after the list opened and that nothing is bound
 * while offline. The expected names and ids are the ones the portal serves for each user.
 */
package com.example.mamewb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.recyclerview.widget.RecyclerView;

import com.example.mamewb.Activity.DashboardActivity;
import com.example.mamewb.Activity.Get_GraveyardActivity;
import com.example.mamewb.Activity.GraveyardDetailsActivity;
import com.example.mamewb.Activity.LegacyDataActivity;
import com.example.mamewb.Activity.PhysicalProgressActivity;
import com.example.mamewb.Activity.ReportngHistory_Activity;
import com.example.mamewb.Helper.AppData;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.Collections;

public class ListsTest extends AppTestBase {

    @Test
    public void verificationListShowsTheUsersGraveyardsAndOpensOne() throws Exception {
        DashboardActivity dashboard = login(ULB_USER);
        // For ULB_USER the first dashboard tile opens the verification list.
        row((RecyclerView) dashboard.findViewById(R.id.rvDashboard), 0).performClick();
        Get_GraveyardActivity list = next(dashboard, Get_GraveyardActivity.class);
        assertEquals(Arrays.asList("Ward 7 Kabarsthan", "Church Road Cemetery"), names(list));
        row((RecyclerView) list.findViewById(R.id.rcv), 1).findViewById(R.id.tvverify).performClick();
        // The second row's verify button passes "7", so the extra is the graveyard's id as a
        // string, not the row position.
        assertEquals("7", next(list, GraveyardDetailsActivity.class).getIntent().getStringExtra("id"));

        // SYNC is set beforehand to show that the home button also resets it to an empty string,
        // besides finishing the list.
        AppData.SYNC = "SYNC";
        list.findViewById(R.id.ivhome).performClick();
        assertTrue(list.isFinishing());
        assertEquals("", AppData.SYNC);
    }

    @Test
    public void listsGiveUpWhenThePortalStalls() throws Exception {
        login(BDO_USER);
        // The stall comes before either screen is built, so both lists load against a portal that
        // does not answer and must give up with no names.
        stallPortal();
        Get_GraveyardActivity verification = Robolectric.buildActivity(Get_GraveyardActivity.class).setup().get();
        ReportngHistory_Activity history = Robolectric.buildActivity(ReportngHistory_Activity.class).setup().get();
        assertEquals(Collections.emptyList(), names(verification));
        assertEquals(Collections.emptyList(), names(history));
    }

    @Test
    public void legacyListOpensTheDetailsScreen() throws Exception {
        login(BDO_USER);
        LegacyDataActivity legacy = Robolectric.buildActivity(LegacyDataActivity.class).setup().get();
        assertEquals(Arrays.asList("Old Bazar Kabarsthan"), names(legacy));
        row((RecyclerView) legacy.findViewById(R.id.rcv), 0).findViewById(R.id.tvverify).performClick();
        assertEquals("4", next(legacy, GraveyardDetailsActivity.class).getIntent().getStringExtra("id"));
        legacy.findViewById(R.id.ivback).performClick();
        assertTrue(legacy.isFinishing());
    }

    @Test
    public void pullToRefreshLoadsWhatIsNewSinceTheListOpened() throws Exception {
        login(BDO_USER);
        PhysicalProgressActivity progress = Robolectric.buildActivity(PhysicalProgressActivity.class).setup().get();
        ReportngHistory_Activity history = Robolectric.buildActivity(ReportngHistory_Activity.class).setup().get();
        assertEquals(Collections.emptyList(), names(progress));
        // An empty progress list also toasts "No Data Available"; the history list is only checked
        // to be empty.
        assertEquals("No Data Available", lastToast());
        assertEquals(Collections.emptyList(), names(history));

        // verify("1") runs after both lists have loaded, so only onRefresh can bring graveyard 1
        // in, and it must then appear in both lists.
        verify("1");
        progress.onRefresh();
        history.onRefresh();
        assertEquals(Arrays.asList("Nabadwip Road Kabarsthan"), names(progress));
        assertEquals(Arrays.asList("Nabadwip Road Kabarsthan"), names(history));
    }

    @Test
    public void listsOfflineSendNothing() throws Exception {
        login(BDO_USER);
        setOnline(false);
        LegacyDataActivity legacy = Robolectric.buildActivity(LegacyDataActivity.class).setup().get();
        // Idling lets the posted toast appear before lastToast reads it.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(legacy.getString(R.string.info_no_internet), lastToast());
        // A null adapter shows that no result was ever bound to the list.
        assertNull(((RecyclerView) legacy.findViewById(R.id.rcv)).getAdapter());
    }
}
