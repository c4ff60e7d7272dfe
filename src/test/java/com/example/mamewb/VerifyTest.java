/*
 * Covers physical verification for BDO_USER. A graveyard's details open from the verification
 * list, and submitting or viewing the photo full size needs a captured image. An upload moves the
 * graveyard into the reported and progress lists, and an upload near an already reported graveyard
 * asks first. An offline submit is queued and later synced from the first dashboard tile, and
 * permission results are handled once. Every test logs in first, and openDetails is the shared way
 * into the details screen.
 */
package com.example.mamewb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.mamewb.Activity.DashboardActivity;
import com.example.mamewb.Activity.FullImageActivity;
import com.example.mamewb.Activity.Get_GraveyardActivity;
import com.example.mamewb.Activity.GraveyardDetailsActivity;
import com.example.mamewb.Activity.PhysicalProgressActivity;
import com.example.mamewb.Activity.ReportngHistory_Activity;
import com.example.mamewb.DataBase.DataBaseUploadPicture;
import com.example.mamewb.Helper.AppData;
import com.example.mamewb.Model.UploadDataModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/** Physical verification: the list, the details screen, the photo, the upload and the offline queue. */
public class VerifyTest extends AppTestBase {

    /** The details screen for a graveyard, opened from the Physical Verification list, with its details in. */
    private static GraveyardDetailsActivity openDetails(int row) throws Exception {
        Get_GraveyardActivity list = Robolectric.buildActivity(Get_GraveyardActivity.class).setup().get();
        names(list);
        row((RecyclerView) list.findViewById(R.id.rcv), row).findViewById(R.id.tvverify).performClick();
        GraveyardDetailsActivity details = next(list, GraveyardDetailsActivity.class);
        TextView name = details.findViewById(R.id.tvgraveyardname);
        // The details arrive asynchronously. A non-empty name marks their arrival, which later
        // assertions and submits depend on.
        idleUntil(() -> name.getText().length() > 0);
        return details;
    }

    @Test
    public void verifiedGraveyardMovesFromVerificationToTheReportedLists() throws Exception {
        login(BDO_USER);
        // Row 1 of the verification list is Ghoshpara Burial Ground, with the label and block name
        // as on the dashboard.
        GraveyardDetailsActivity details = openDetails(1);
        assertEquals("Ghoshpara Burial Ground", ((TextView) details.findViewById(R.id.tvgraveyardname)).getText().toString());
        assertEquals("John Biswas", ((TextView) details.findViewById(R.id.tvAppname)).getText().toString());
        assertEquals("BDO Name: ", ((TextView) details.findViewById(R.id.tvbdo)).getText().toString());
        assertEquals("Sadar Block", ((TextView) details.findViewById(R.id.tvBdoname)).getText().toString());
        capture(details);
        details.findViewById(R.id.btnSubmit).performClick();
        idleUntil(details::isFinishing);
        assertEquals("success", lastToast());
        next(details, DashboardActivity.class);

        // The verification list keeps its order minus the submitted graveyard, which now shows in
        // both the reported history and the progress list.
        assertEquals(Arrays.asList("Nabadwip Road Kabarsthan", "Char Sarati Kabarsthan", "Old Bazar Kabarsthan",
                "Baliadanga Kabarsthan"), listed(Get_GraveyardActivity.class));
        assertEquals(Arrays.asList("Ghoshpara Burial Ground"), listed(ReportngHistory_Activity.class));
        assertEquals(Arrays.asList("Ghoshpara Burial Ground"), listed(PhysicalProgressActivity.class));
    }

    @Test
    public void submitAndPhotoNeedACapturedImage() throws Exception {
        login(BDO_USER);
        GraveyardDetailsActivity details = openDetails(0);
        // Without a photo, submit only toasts. Tapping the image opens nothing, both before any
        // capture and after a capture that could not be saved.
        details.findViewById(R.id.btnSubmit).performClick();
        assertEquals("First Capture Image", lastToast());
        details.findViewById(R.id.ivpic).performClick();
        assertEquals(null, shadowOf(details).getNextStartedActivity());
        MediaStoreProvider.full = true; // a photo that cannot be saved is not taken
        capture(details);
        details.findViewById(R.id.ivpic).performClick();
        assertEquals(null, shadowOf(details).getNextStartedActivity());

        MediaStoreProvider.full = false;
        capture(details);
        details.findViewById(R.id.ivpic).performClick();
        FullImageActivity full = next(details, FullImageActivity.class);
        // The full-size screen receives the bitmap itself as a parcelable extra; its width must
        // equal the captured image's 40 pixels.
        assertEquals(40, ((Bitmap) full.getIntent().getParcelableExtra("BitmapImage")).getWidth());
        full.onBackPressed();
        assertTrue(full.isFinishing());
    }

    @Test
    public void graveyardsInRangeAskBeforeUploading() throws Exception {
        login(BDO_USER);
        // The first upload reports the graveyard in row 0. Opening row 0 again gives the next one,
        // which lies in range of the first, so its submit must raise a dialog listing that
        // reported graveyard.
        GraveyardDetailsActivity first = openDetails(0);
        capture(first);
        first.findViewById(R.id.btnSubmit).performClick();
        idleUntil(first::isFinishing);

        GraveyardDetailsActivity second = openDetails(0);
        capture(second);
        second.findViewById(R.id.btnSubmit).performClick();
        // The dialog's list is filled from a portal answer, so the test waits until the dialog
        // holds it.
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.listView) != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ListView near = dialog.findViewById(R.id.listView);
        assertEquals(1, near.getAdapter().getCount());
        TextView nearName = near.getAdapter().getView(0, null, near).findViewById(R.id.tvgraveyardname);
        assertEquals("Nabadwip Road Kabarsthan", nearName.getText().toString());

        // The no button opens the dashboard but leaves the details screen running, so the same
        // dialog's yes button can still be pressed afterwards.
        dialog.findViewById(R.id.btnNo).performClick();
        assertEquals(DashboardActivity.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());
        assertFalse(second.isFinishing());

        // Yes dismisses the dialog and goes on with the upload, after which the history lists both
        // graveyards.
        dialog.findViewById(R.id.btnyes).performClick();
        assertFalse(dialog.isShowing());
        idleUntil(second::isFinishing);
        assertEquals(Arrays.asList("Nabadwip Road Kabarsthan", "Ghoshpara Burial Ground"), listed(ReportngHistory_Activity.class));
    }

    @Test
    public void offlineSubmitIsQueuedAndTheFirstTileSyncsIt() throws Exception {
        login(BDO_USER);
        GraveyardDetailsActivity details = openDetails(2);
        capture(details);
        // Going offline after the capture makes submit store the upload locally instead of sending
        // it. The screen finishes, SYNC becomes "SYNC" and the queue holds one row with id "3" and
        // a non-empty photo file.
        setOnline(false);
        details.findViewById(R.id.btnSubmit).performClick();
        assertTrue(details.isFinishing());
        assertEquals("SYNC", AppData.SYNC);
        DataBaseUploadPicture queue = new DataBaseUploadPicture(details);
        ArrayList<UploadDataModel> rows = queue.getAllData();
        assertEquals(1, rows.size());
        assertEquals("3", rows.get(0).getId());
        assertTrue(new File(rows.get(0).getFilename()).length() > 0);

        DashboardActivity dashboard = next(details, DashboardActivity.class);
        RecyclerView tiles = dashboard.findViewById(R.id.rvDashboard);
        // The first tile drives the sync; while still offline it only toasts.
        row(tiles, 0).performClick();
        assertEquals("Check Internet Connection", lastToast());

        // A second queued row with id "99" reuses the same photo file. The portal refuses that id,
        // so the first online sync sends row 3 and leaves only row 99 queued.
        queue.insertUploadData("99", "0.0", "0.0", rows.get(0).getFilename()); // one the portal refuses
        setOnline(true);
        row(tiles, 0).performClick();
        // Nothing has started yet because the sync is still running; the wait ends when one row
        // remains.
        assertEquals(null, shadowOf(dashboard).getNextStartedActivity()); // still syncing
        idleUntil(() -> queue.getAllData().size() == 1);
        assertEquals(Arrays.asList("Char Sarati Kabarsthan"), listed(ReportngHistory_Activity.class));

        // The sync ends by opening a new dashboard. From there the first tile retries the
        // remaining row, which fails, stays queued and keeps SYNC set.
        dashboard = next(dashboard, DashboardActivity.class);
        row((RecyclerView) dashboard.findViewById(R.id.rvDashboard), 0).performClick();
        idleUntil(() -> "failed".equals(lastToast()));
        assertEquals("99", queue.getAllData().get(0).getId());
        assertEquals("SYNC", AppData.SYNC);
    }

    @Test
    public void permissionAnswersAreHandledOnce() throws Exception {
        login(BDO_USER);
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // Location and camera are both denied up front, so the screen has to ask for them.
        app.denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA);
        GraveyardDetailsActivity details = openDetails(0);
        ShadowActivity screen = shadowOf(details);
        PermissionsRequest location = screen.getLastRequestedPermission();
        details.onRequestPermissionsResult(location.requestCode, location.requestedPermissions, new int[]{PERMISSION_DENIED});
        details.onRequestPermissionsResult(location.requestCode, new String[0], new int[0]); // dismissed
        details.onRequestPermissionsResult(987, new String[0], new int[0]);
        assertSame(location, screen.getLastRequestedPermission());
        screen.callOnActivityResult(888, Activity.RESULT_CANCELED, null); // location settings left as they were
        assertFalse(details.isFinishing());

        details.findViewById(R.id.tvuploadpic).performClick();
        PermissionsRequest camera = screen.getLastRequestedPermission();
        // The camera request is answered with its third permission denied. The snackbar's action
        // must then open the app's own settings page, addressed by a "package:" URI.
        details.onRequestPermissionsResult(camera.requestCode, camera.requestedPermissions, new int[]{PERMISSION_GRANTED, PERMISSION_GRANTED, PERMISSION_DENIED});
        idleUntil(() -> details.findViewById(R.id.snackbar_action) != null); // denied for good
        details.findViewById(R.id.snackbar_action).performClick();
        assertEquals("package:" + details.getPackageName(), screen.getNextStartedActivity().getDataString());

        app.grantPermissions(Manifest.permission.CAMERA);
        // Once the camera is granted and every result comes back granted, the same request code
        // starts the system image-capture intent.
        details.onRequestPermissionsResult(camera.requestCode, camera.requestedPermissions, new int[]{PERMISSION_GRANTED, PERMISSION_GRANTED, PERMISSION_GRANTED});
        assertEquals("android.media.action.IMAGE_CAPTURE", screen.getNextStartedActivity().getAction());
    }
}
