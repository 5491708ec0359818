package com.example.allquotes;

import android.app.Application;

import com.example.allquotes.util.Settings;

/**
 * Hands Settings its context before any activity reads it.
 */
public class QuotesApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Settings.getInstance().init(this);
    }
}
