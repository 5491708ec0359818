package com.example.allquotes.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's own settings, kept in the default SharedPreferences: the list position (1 until set)
 * and the non-personalised-ads flag (0 until set).
 */
public class Settings {

    private static final Settings INSTANCE = new Settings();
    private SharedPreferences prefs;

    public static Settings getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public int getPosition() {
        return prefs.getInt("position", 1);
    }

    public void setPosition(int position) {
        prefs.edit().putInt("position", position).commit();
    }

    public int getNonPersonalizedAds() {
        return prefs.getInt("non_personalized_ads", 0);
    }

    public void setNonPersonalizedAds(int nonPersonalizedAds) {
        prefs.edit().putInt("non_personalized_ads", nonPersonalizedAds).commit();
    }
}
