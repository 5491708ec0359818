package com.example.allquotes.ad;

import android.view.View;

public interface AdHolderListener {

    void onAdLoaded();

    void onAdFailedToLoad();

    /** Takes the banner into the activity's layout. */
    void addView(View banner);
}
