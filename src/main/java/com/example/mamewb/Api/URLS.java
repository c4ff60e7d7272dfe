/*
 * Holds the portal API's endpoint addresses as string constants, each formed by appending an
 * endpoint name and a trailing question mark to BASE_URL so callers can append query parameters
 * straight after it.
 */
package com.example.mamewb.Api;

public class URLS {

    /** The portal's address: the system property mamewb.base_url where it is set. */
    public static final String BASE_URL=System.getProperty("mamewb.base_url", " https://portal-api.example/api/");
    /**
     * These constants are computed once when the class initialises, so the system property must
     * already be set before this class is first used or the default address is baked in.
     */
    public static final String GET_GRAVEYARD=BASE_URL+"get_graveyard?";
    public static final String GET_USER=BASE_URL+"get_user?";
    public static final String UPLOADIMAGE=BASE_URL+"upload_image_latlong?";
    public static final String REPORTEDHISTORY=BASE_URL+"get_reported_graveyard?";
    public static final String get_graveyard_around_five_hund_mit=BASE_URL+"get_graveyard_around_five_hund_mit?";
    public static final String GET_GRAVEYARD_DEATAILS=BASE_URL+"get_graveyard_details?";
    public static final String GET_GRAVEYARD_LEGACY=BASE_URL+"get_graveyard_legasy?";
    public static final String upload_image_for_uc=BASE_URL+"upload_image_for_uc?";

    public static final String GET_GRAVEYARD_Physicalverify=BASE_URL+"get_graveyard_physical_verification?";
    public static final String Phy_PROGRESSHISTORY=BASE_URL+"graveyard_physical_verification_done?";
    /**
     * Resolves to the same address as upload_image_for_uc.
     */
    public static final String _Physicalverify_UPLOADPIC=BASE_URL+"upload_image_for_uc?";
}
