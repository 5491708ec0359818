/*
 * Shows a NumberPicker bounded by min and max inside an AlertDialog. Only the OK button reports
 * back: it passes the picker's current value to the listener. Cancel closes the dialog without any
 * call.
 */
package com.example.allquotes.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.NumberPicker;

/**
 * Asks for a number from min to max with a NumberPicker; OK hands it to the listener.
 */
public class NavigationDialog {

    public interface OnNavigationDialogListener {
        void onSelect(int position);
    }

    public static void show(Context context, int min, int max,
                            final OnNavigationDialogListener listener) {
        final NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        new AlertDialog.Builder(context)
                .setView(picker)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The value is read at the moment OK is pressed, so the listener receives
                        // only the final choice, never intermediate scrolls.
                        listener.onSelect(picker.getValue());
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
