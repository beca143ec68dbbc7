/*
 * Counts launches in private preferences and, once a prompting launch reaches the threshold, shows
 * a rating dialog whose three buttons decide what later launches do. The launch count and the stop
 * flag sit under fixed keys that app_launched reads and the dialog's buttons write.
 */
package com.telrelor.framework;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;

import com.lordalio.android.kidsmathlite.R;

/**
 * Counts the app's launches and, after LAUNCHES_UNTIL_PROMPT of them, asks for a rating.
 */
public class AppRater {

    static final int LAUNCHES_UNTIL_PROMPT = 5;

    public static void app_launched(Context context, boolean showPrompt) {
        final SharedPreferences prefs = context.getSharedPreferences("apprater", Context.MODE_PRIVATE);
        if (prefs.getBoolean("dontshowagain", false))
            return;
        // The count is stored before the check, so launches with showPrompt false still move it
        // toward the prompt. From the fifth launch on, every prompting launch shows the dialog
        // until a button changes the stored state.
        int launchCount = prefs.getInt("launch_count", 0) + 1;
        prefs.edit().putInt("launch_count", launchCount).commit();
        if (showPrompt && launchCount >= LAUNCHES_UNTIL_PROMPT)
            showRateDialog(context, prefs);
    }

    static void showRateDialog(final Context context, final SharedPreferences prefs) {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.rate);
        dialog.findViewById(R.id.rate_now).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                prefs.edit().putBoolean("dontshowagain", true).commit();
                context.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + context.getPackageName())));
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.rate_later).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Resetting to 0 brings the dialog back after five more launches.
                prefs.edit().putInt("launch_count", 0).commit();
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.notNow).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                prefs.edit().putBoolean("dontshowagain", true).commit();
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
