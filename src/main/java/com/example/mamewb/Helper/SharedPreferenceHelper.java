/*
 * Keeps the logged-in user's profile in the private "userInfo" preferences file. getInstance must
 * be called first, because it creates the single instance and sets the static preferences and
 * editor that every other method uses. Setters write one key, or saveUserInfo writes all seven,
 * and each commits with apply. Getters read values back and return an empty string when a key is
 * absent. clearData wipes the whole file.
 */
package com.example.mamewb.Helper;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferenceHelper {
    private static String SHARE_USER_INFO = "userInfo";
    /**
     * Static and created once, so every setter on the singleton adds to the same editor before
     * calling apply.
     */
    private static SharedPreferences.Editor editor;
    private static SharedPreferences preferences;
    private static SharedPreferenceHelper instance = null;
    private static String SHARE_KEY_UID = "mobile";
    private static String SHARE_KEY_UNAME = "name";
    private static String SHARE_KEY_BLOCK_ULB = "block_ulb";
    private static String SHARE_KEY_DIST = "dist";
    private static String SHARE_KEY_DIST_NAME = "dist_name";
    private static String SHARE_KEY_BDO_ULB_NAME = "bdo_ulb_name";
    private static String SHARE_KEY_TYPE = "type";

    /**
     * The Context is used only on the first call. Later calls return the existing instance
     * whatever context is passed.
     */
    public static SharedPreferenceHelper getInstance(Context context) {
        if (instance == null) {
            instance = new SharedPreferenceHelper();
            preferences = context.getSharedPreferences(SHARE_USER_INFO,
                    Context.MODE_PRIVATE);
            editor = preferences.edit();
        }
        return instance;
    }

    /**
     * Save the User data in the SharedPreference
     */
    public void saveUserInfo(User user) {
        // All seven User fields go into one batch and are applied once, so they are stored
        // together.
        editor.putString(SHARE_KEY_UID, user.getMobile());
        editor.putString(SHARE_KEY_UNAME, user.getName());
        editor.putString(SHARE_KEY_BDO_ULB_NAME, user.getBdo_ulb_name());
        editor.putString(SHARE_KEY_DIST_NAME, user.getDist_name());
        editor.putString(SHARE_KEY_BLOCK_ULB, user.getBlock_ulb());
        editor.putString(SHARE_KEY_DIST, user.getDist());
        editor.putString(SHARE_KEY_TYPE, user.getType());
        editor.apply();
    }

    public void setmobileno(String mob) {
        // This writes the same "mobile" key that saveUserInfo fills and getuserid reads.
        editor.putString(SHARE_KEY_UID, mob);
        editor.apply();
    }

    public void setType(String Type) {
        editor.putString(SHARE_KEY_TYPE, Type);
        editor.apply();
    }

    public void setName(String Name) {
        editor.putString(SHARE_KEY_UNAME, Name);
        editor.apply();
    }

    public void setbdoulbname(String bdoulbname) {
        editor.putString(SHARE_KEY_BDO_ULB_NAME, bdoulbname);
        editor.apply();
    }

    public void setbdoulb(String bdoulb) {
        editor.putString(SHARE_KEY_BLOCK_ULB, bdoulb);
        editor.apply();
    }

    public void setdist(String dist) {
        editor.putString(SHARE_KEY_DIST, dist);
        editor.apply();
    }

    public void setdistNAme(String distName) {
        editor.putString(SHARE_KEY_DIST_NAME, distName);
        editor.apply();
    }

    /**
     * Returns the mobile number, because SHARE_KEY_UID holds the key "mobile".
     */
    public String getuserid() {
        return preferences.getString(SHARE_KEY_UID, "");
    }

    public String getType() {
        return preferences.getString(SHARE_KEY_TYPE, "");
    }

    public String getName() {
        return preferences.getString(SHARE_KEY_UNAME, "");
    }

    public String getbdoulb() {
        return preferences.getString(SHARE_KEY_BLOCK_ULB, "");
    }

    public String getBdoUlbName() {
        return preferences.getString(SHARE_KEY_BDO_ULB_NAME, "");
    }

    public String getDist() {
        return preferences.getString(SHARE_KEY_DIST, "");
    }

    public String getDistName() {
        return preferences.getString(SHARE_KEY_DIST_NAME, "");
    }

    /**
     * Clear All User Data in SharedPreferences this function is used for logout
     *
     * @return Boolean, true if data clear successfully.
     */
    public boolean clearData() {
        // apply gives back no outcome, so this method returns true on every call.
        editor.clear().apply();
        return true;
    }

}
