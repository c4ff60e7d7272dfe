package com.example.mamewb;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.mamewb.Activity.DashboardActivity;
import com.example.mamewb.Activity.Phy_Progress_HistoryActivity;
import com.example.mamewb.Activity.PhysicalProgressActivity;
import com.example.mamewb.Activity.Physical_ProDetailsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.Collections;

/** Physical progress: a verified graveyard's progress photo, and the history it then shows in. */
public class ProgressTest extends AppTestBase {

    @Test
    public void progressPhotoMovesTheGraveyardToProgressHistory() throws Exception {
        login(BDO_USER);
        verify("5");
        PhysicalProgressActivity list = Robolectric.buildActivity(PhysicalProgressActivity.class).setup().get();
        assertEquals(Arrays.asList("Baliadanga Kabarsthan"), names(list));
        row((RecyclerView) list.findViewById(R.id.rcv), 0).findViewById(R.id.tvverify).performClick();
        Physical_ProDetailsActivity details = next(list, Physical_ProDetailsActivity.class);
        TextView name = details.findViewById(R.id.tvgraveyardname);
        idleUntil(() -> name.getText().length() > 0);
        assertEquals("Baliadanga Kabarsthan", name.getText().toString());

        capture(details);
        details.findViewById(R.id.btnSubmit).performClick();
        idleUntil(details::isFinishing);
        assertEquals("success", lastToast());
        next(details, DashboardActivity.class);
        assertEquals(Arrays.asList("Baliadanga Kabarsthan"), listed(Phy_Progress_HistoryActivity.class));
        assertEquals(Collections.emptyList(), listed(PhysicalProgressActivity.class));
    }
}
