/*
 * Keeps one static AdHolder. createAdHolder always builds a fresh AdHolderImpl, makes its view for
 * the given activity and replaces the kept holder. getAdHolder builds one only when none is kept
 * yet.
 */
package com.example.allquotes.ad;

import android.app.Activity;

/**
 * Makes the banner holder and keeps it for later calls.
 */
public final class AdHolderCreator {

    private static AdHolder adHolder;

    private AdHolderCreator() {
    }

    public static AdHolder createAdHolder(Activity activity) {
        adHolder = new AdHolderImpl();
        adHolder.createAd(activity);
        return adHolder;
    }

    public static AdHolder getAdHolder(Activity activity) {
        if (adHolder == null) {
            createAdHolder(activity);
        }
        return adHolder;
    }
}
