package com.example.allquotes.ad;

import android.app.Activity;

/**
 * A banner ad for one activity: made, requested, loaded into a container, shown and released.
 */
public interface AdHolder {

    void createAd(Activity activity);

    void initAD(AdHolderListener listener);

    void rebuildRequest();

    void showAdView();

    void hideAdView();

    void pauseAd();

    void resumeAd();

    void destroyAd();
}
