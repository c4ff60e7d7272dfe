package com.example.mamewb.Helper;

import android.graphics.Bitmap;

/**
 * Process-wide state kept in static fields. The strings start as "" rather than null, and every
 * value is lost when the process ends.
 */
public class AppData {
    public static String UNAME ="";
    public static String SYNC ="";
    /**
     * Holds one bitmap at a time, so assigning a new one replaces the previous reference.
     */
    public static Bitmap cropped= null;

    public static String bdo_ulb_name ="";
    public static String mobile ="";
    public static String block_ulb ="";
    public static String type ="";
    public static String dist ="";
    public static String dist_name ="";
    public static String FromDetails ="";
    public static String graveyard_name ="";
    public static String cont_no ="";

    /** Camera request code. */
    public static final int CAMERA_REQUEST = 9748;
    /** 3 seconds. */
    public static final int FOCUS_HOLD_MILLIS = 3000;
    /** How much of the camera's view is used for metering. */
    public static final float METERING_REGION_FRACTION = 0.1225f;
    /** Default zoom region. */
    public static final int ZOOM_REGION_DEFAULT = 1;
    /** How long to wait for open camera to complete. */
    public static final long OPEN_CAMERA_TIMEOUT_MS = 2500L;
    /** How long to wait for auto focus to complete. */
    public static final long AUTO_FOCUS_TIMEOUT_MS = 800L;

    /**
     * The writer and the reader of this key must both use this constant so that the lookups match.
     */
    public static final String IMAGE_PATH = "image_path";

    public static final String NO = "no";

    /**
     * Each extension includes its leading dot, so it can be appended straight to a base file name.
     */
    public static final String  JPEG = ".jpeg";
    public static final String  JPG = ".jpg";
    public static final String  PNG = ".png";

    /** Back, or world-facing, camera facing option. */
    public static final int FACING_BACK = 0;
    /** Front, or user-facing, camera facing option. */
    public static final int FACING_FRONT = 1;

    /** Auto flash mode. */
    public static final int FLASH_AUTO = 3;
    /** Constant torch flash mode. */
    public static final int FLASH_TORCH = 2;
    /** Single capture flash mode. */
    public static final int FLASH_ON = 1;
    /** Off flash mode. */
    public static final int FLASH_OFF = 0;
    /** Single capture red eye flash mode. */
    public static final int FLASH_RED_EYE = 4;
}
