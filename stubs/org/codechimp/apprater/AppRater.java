/*
 * Stand-in for the AppRater rating-prompt library, which no registry here serves: only the member
 * the app calls, written from that call. From the 7th launch, once 3 days have passed since the
 * first, it asks the user to rate the app.
 */
package org.codechimp.apprater;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

public class AppRater {
    private static final int LAUNCHES_UNTIL_PROMPT = 7;
    private static final long MILLIS_UNTIL_PROMPT = 3L * 24 * 60 * 60 * 1000;

    public static void app_launched(final Context context) {
        final SharedPreferences prefs = context.getSharedPreferences("apprater", Context.MODE_PRIVATE);
        if (prefs.getBoolean("dontshowagain", false)) {
            return;
        }
        long launches = prefs.getLong("launch_count", 0) + 1;
        long firstLaunch = prefs.getLong("date_firstlaunch", System.currentTimeMillis());
        prefs.edit().putLong("launch_count", launches).putLong("date_firstlaunch", firstLaunch).commit();
        if (launches < LAUNCHES_UNTIL_PROMPT || System.currentTimeMillis() < firstLaunch + MILLIS_UNTIL_PROMPT) {
            return;
        }
        new AlertDialog.Builder(context)
                .setTitle("Rate " + context.getApplicationInfo().loadLabel(context.getPackageManager()))
                .setMessage("If you enjoy using this app, please take a moment to rate it. Thanks for your support!")
                .setPositiveButton("Rate", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        prefs.edit().putBoolean("dontshowagain", true).commit();
                        context.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + context.getPackageName())));
                    }
                })
                .setNeutralButton("Later", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        prefs.edit().putLong("launch_count", 0).commit();
                    }
                })
                .setNegativeButton("No thanks", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        prefs.edit().putBoolean("dontshowagain", true).commit();
                    }
                })
                .show();
    }
}
