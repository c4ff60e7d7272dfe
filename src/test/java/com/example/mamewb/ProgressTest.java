/*
 * Follows a graveyard through physical progress. Once verified, it shows in the progress list, and
 * its details screen loads its name. A captured photo submitted there returns to the dashboard and
 * moves the graveyard from the progress list into the progress history. The second test feeds the
 * details screen permission results that must not trigger a new request or close it, then shows
 * that submit still asks for a capture when the photo could not be saved and the device is
 * offline.
 */
package com.example.mamewb;

import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.mamewb.Activity.DashboardActivity;
import com.example.mamewb.Activity.Phy_Progress_HistoryActivity;
import com.example.mamewb.Activity.PhysicalProgressActivity;
import com.example.mamewb.Activity.Physical_ProDetailsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;

import java.util.Arrays;
import java.util.Collections;

/** Physical progress: a verified graveyard's progress photo, and the history it then shows in. */
public class ProgressTest extends AppTestBase {

    @Test
    public void progressPhotoMovesTheGraveyardToProgressHistory() throws Exception {
        login(BDO_USER);
        // Verifying graveyard 5 is what puts it in the physical progress list, which is otherwise
        // empty for this user.
        verify("5");
        PhysicalProgressActivity list = Robolectric.buildActivity(PhysicalProgressActivity.class).setup().get();
        assertEquals(Arrays.asList("Baliadanga Kabarsthan"), names(list));
        row((RecyclerView) list.findViewById(R.id.rcv), 0).findViewById(R.id.tvverify).performClick();
        Physical_ProDetailsActivity details = next(list, Physical_ProDetailsActivity.class);
        TextView name = details.findViewById(R.id.tvgraveyardname);
        // The details load asynchronously, so the test waits for a non-empty name before comparing
        // it.
        idleUntil(() -> name.getText().length() > 0);
        assertEquals("Baliadanga Kabarsthan", name.getText().toString());

        capture(details);
        details.findViewById(R.id.btnSubmit).performClick();
        idleUntil(details::isFinishing);
        assertEquals("success", lastToast());
        next(details, DashboardActivity.class);
        assertEquals(Arrays.asList("Baliadanga Kabarsthan"), listed(Phy_Progress_HistoryActivity.class));
        // After the upload the graveyard must appear only in the progress history and no longer in
        // the progress list.
        assertEquals(Collections.emptyList(), listed(PhysicalProgressActivity.class));
    }

    @Test
    public void detailsStayThroughPermissionAnswersAndUnsavedPhotos() throws Exception {
        login(BDO_USER);
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Physical_ProDetailsActivity details = Robolectric.buildActivity(Physical_ProDetailsActivity.class,
                new Intent().putExtra("id", "5")).setup().get();
        ShadowActivity screen = shadowOf(details);
        PermissionsRequest location = screen.getLastRequestedPermission();
        // Three answers follow: a denial, an empty result as from a dismissed dialog, and an
        // unknown request code. assertSame checks that none of them made the screen ask again.
        details.onRequestPermissionsResult(location.requestCode, location.requestedPermissions, new int[]{PERMISSION_DENIED});
        details.onRequestPermissionsResult(location.requestCode, new String[0], new int[0]); // dismissed
        details.onRequestPermissionsResult(987, new String[0], new int[0]);
        assertSame(location, screen.getLastRequestedPermission());
        // Returning RESULT_OK for request code 888 must not close the screen.
        screen.callOnActivityResult(888, Activity.RESULT_OK, null); // location settings turned on
        assertFalse(details.isFinishing());

        MediaStoreProvider.full = true; // a photo that cannot be saved is not taken
        capture(details);
        setOnline(false);
        details.findViewById(R.id.btnSubmit).performClick();
        // The capture did not keep a photo because the store was full, so submit reports that no
        // image was taken even though the device is offline.
        assertEquals("First Capture Image", lastToast());
    }
}
