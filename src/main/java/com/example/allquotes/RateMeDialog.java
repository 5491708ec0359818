/*
 * Builds the rating prompt shown on back as an AlertDialog. The static showRateMeDialog creates
 * the fragment, stores the package name, title and host activity in fields, applies the style and
 * theme, and shows it. The framework then calls onCreateDialog, which reads those fields. The
 * positive button starts a VIEW intent on the app_url string followed by the package name and then
 * finishes the host activity. The negative button just finishes it.
 */
package com.example.allquotes;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * Shown on back: one choice opens this app's store page, the other does not; both close the app.
 */
public class RateMeDialog extends DialogFragment {

    /**
     * Set by showRateMeDialog before show() and read later in onCreateDialog and its button
     * listeners.
     */
    private String packageName;
    private String title;
    private Activity activity;

    public static void showRateMeDialog(FragmentManager manager, String tag, String packageName,
                                        String title, int style, int theme, Activity activity) {
        RateMeDialog dialog = new RateMeDialog();
        dialog.packageName = packageName;
        dialog.title = title;
        dialog.activity = activity;
        // The two ints are the DialogFragment's own style and theme.
        dialog.setStyle(style, theme);
        dialog.show(manager, tag);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // getTheme yields the theme given through setStyle in showRateMeDialog.
        return new AlertDialog.Builder(activity, getTheme())
                .setTitle(title)
                .setPositiveButton(R.string.rate, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse(activity.getString(R.string.app_url) + packageName)));
                        activity.finish();
                    }
                })
                .setNegativeButton(R.string.exit, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.finish();
                    }
                })
                .create();
    }
}
