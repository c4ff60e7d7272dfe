package com.example.mamewb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;


import com.example.mamewb.Activity.DashboardActivity;
import com.example.mamewb.Activity.GraveyardDetailsActivity;
import com.example.mamewb.Activity.LoginActivity;
import com.example.mamewb.Helper.AppData;
import com.example.mamewb.Helper.SharedPreferenceHelper;
import com.example.mamewb.Helper.VolleySingleton;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Runs each test against a fresh portal stand-in (stubs/portal) on the port that the build points
 * URLS at, with the app's static state as a new process has it. The camera and the media store are
 * the device's: a test plays them here.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    public static final String BDO_USER = "9000000001";
    public static final String ULB_USER = "9000000002";
    private static NetworkInfo network;
    private Process portal;

    @Before
    public void startPortal() throws Exception {
        portal = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "stubs/portal/Portal.java", System.getProperty("portal.port")).redirectErrorStream(true).start();
        BufferedReader out = new BufferedReader(new InputStreamReader(portal.getInputStream()));
        String line;
        do { // the JVM may say something of its own first
            line = out.readLine();
        } while (line != null && !line.startsWith("Portal listening"));
        assertTrue("portal did not start", line != null);
        new Thread(() -> out.lines().forEach(l -> { })).start();
        for (Field f : AppData.class.getFields()) {
            if (f.getType() == String.class && !Modifier.isFinal(f.getModifiers())) {
                f.set(null, "");
            }
        }
        AppData.cropped = null;
        MediaStoreProvider.full = false;
        reset(SharedPreferenceHelper.class, "instance");
        reset(VolleySingleton.class, "instance");
        network = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void stopPortal() throws Exception {
        portal.destroyForcibly();
        portal.waitFor();
    }

    /** The portal stops answering and leaves its connections open. */
    public void stallPortal() throws Exception {
        new ProcessBuilder("kill", "-STOP", String.valueOf(portal.pid())).start().waitFor();
    }

    private static void reset(Class<?> c, String field) throws Exception {
        Field f = c.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }

    /** Runs the main looper until the condition holds, as the portal's answers come in. */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    public static void setOnline(boolean online) {
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class))
                .setActiveNetworkInfo(online ? network : null);
    }

    /** A row of the list, laid out as the screen shows it. */
    public static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The rows' graveyard names, once the screen's list has come in. */
    public static List<String> names(Activity screen) throws InterruptedException {
        RecyclerView list = screen.findViewById(R.id.rcv);
        SwipeRefreshLayout swipe = screen.findViewById(R.id.simpleSwipeRefreshLayout);
        idleUntil(() -> !swipe.isRefreshing());
        List<String> names = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            names.add(((TextView) row(list, i).findViewById(R.id.tvgraveyardname)).getText().toString());
        }
        return names;
    }

    public static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The activity that `from` started next, created as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Logs in through the login screen and returns the dashboard it opens. */
    public static DashboardActivity login(String mobile) throws InterruptedException {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.etmobile)).setText(mobile);
        ((Button) login.findViewById(R.id.btnLogin)).performClick();
        idleUntil(login::isFinishing);
        return next(login, DashboardActivity.class);
    }

    /** The graveyard names that a list screen shows when it is opened. */
    public static List<String> listed(Class<? extends Activity> screen) throws InterruptedException {
        return names(Robolectric.buildActivity(screen).setup().get());
    }

    /** Verifies a graveyard from its details screen: photo, Submit, and the portal's answer. */
    public static void verify(String id) throws InterruptedException {
        GraveyardDetailsActivity details = Robolectric.buildActivity(GraveyardDetailsActivity.class,
                new Intent().putExtra("id", id)).setup().get();
        capture(details);
        details.findViewById(R.id.btnSubmit).performClick();
        idleUntil(details::isFinishing);
    }

    /** Taps the details screen's capture control and answers the camera with a photo. */
    public static void capture(Activity activity) {
        activity.findViewById(R.id.tvuploadpic).performClick();
        Intent camera = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.media.action.IMAGE_CAPTURE", camera.getAction());
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        photo.eraseColor(0xff336699);
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", photo));
    }

    /** The device's media store: each inserted image is a real file, and its DATA column gives its path. */
    public static class MediaStoreProvider extends ContentProvider {
        /** Set when the device has no room left for a photo. */
        public static boolean full;

        @Override
        public boolean onCreate() {
            return true;
        }

        private File file(Uri uri) {
            return new File(getContext().getCacheDir(), "media_" + uri.getLastPathSegment() + ".jpg");
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return Uri.withAppendedPath(uri, String.valueOf(System.nanoTime()));
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            if (full) {
                throw new FileNotFoundException("No space left on device");
            }
            return ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.parseMode(mode));
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_data"});
            cursor.addRow(new Object[]{file(uri).getAbsolutePath()});
            return cursor;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 1;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }
    }
}
