/*
 * Produces image file names stamped with the current date and time.
 */
package com.example.mamewb.Helper;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MDateUtils {

    public static final String ZIP_FILENAME = "ZipCreator.zip";

    private static final String FILE_NAME_FORMAT = "dd_MM_yyyy_HH_mm_ss";

    public static String getUniqueFileName() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                FILE_NAME_FORMAT);
        String fileName = simpleDateFormat.format(new Date());
        // Names differ only to the second, so two calls within one second return the same name.
        return "image_"+fileName+".jpg";
    }
}
