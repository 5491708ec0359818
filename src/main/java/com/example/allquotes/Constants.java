package com.example.allquotes;

/**
 * Store the ID of the AdMob app and ad units.
 */
public final class Constants {

    /**
     * AdMob app ID.
     */
    public static final String ADMOB_APP_ID = "ca-app-pub-0000000000000000~0000000000";

    /**
     * Ad unit ID for the banner ad.
     */
    public static final String AD_BANNER_ID =
            "ca-app-pub-0000000000000000/0000000000";

    /**
     * An array of publisher IDs used for requesting consent information updates.
     */
    public static final String[] PUBLISHER_IDS = {"pub-0000000000000000"};

    /**
     * This utility class cannot be instantiated.
     */
    private Constants() {
        // Do nothing.
    }
}
