/*
 * Wraps one banner AdView. createAd must run first, because it makes the view, sets the banner
 * size and unit id, and builds the first request through rebuildRequest. initAD then attaches a
 * listener that forwards load results to the AdHolderListener, has that listener place the view in
 * its layout, and loads the stored request. The remaining methods pass visibility and lifecycle
 * calls straight to the view.
 */
package com.example.allquotes.ad;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.example.allquotes.Constants;
import com.example.allquotes.util.Settings;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * The banner for Constants.AD_BANNER_ID. Its request is non-personalised when
 * Settings.getNonPersonalizedAds() is 1.
 */
public class AdHolderImpl implements AdHolder {

    private AdView adView;
    private AdRequest adRequest;

    @Override
    public void createAd(Activity activity) {
        adView = new AdView(activity);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(Constants.AD_BANNER_ID);
        rebuildRequest();
    }

    @Override
    public void rebuildRequest() {
        AdRequest.Builder builder = new AdRequest.Builder();
        // The flag is read only while a request is built, so a change to it reaches the banner
        // only after rebuildRequest runs again.
        if (Settings.getInstance().getNonPersonalizedAds() == 1) {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        }
        adRequest = builder.build();
    }

    @Override
    public void initAD(final AdHolderListener listener) {
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                listener.onAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                listener.onAdFailedToLoad();
            }
        });
        // The view goes into the container before loading starts, so a load result reported later
        // finds it already in place.
        listener.addView(adView);
        adView.loadAd(adRequest);
    }

    @Override
    public void showAdView() {
        adView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideAdView() {
        adView.setVisibility(View.GONE);
    }

    @Override
    public void pauseAd() {
        adView.pause();
    }

    @Override
    public void resumeAd() {
        adView.resume();
    }

    @Override
    public void destroyAd() {
        adView.destroy();
    }
}
