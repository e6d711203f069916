/*
 * Counts app launches in the private "apprater" preferences file and asks the user to rate the app
 * once there have been at least seven launches and three days have passed since the first one.
 * onAppLaunch stores the app name that showRateDialog puts into the title, message and button, so
 * it must run first. The dialog's opt-out button sets the flag that makes onAppLaunch return at
 * once on later launches.
 */
package com.daltalin.photocollage.support;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Button;
import android.widget.TextView;

import com.daltalin.photocollage.R;

public class AppRater
{
    static String packageName;
    private static String appName;

    public static void onAppLaunch(final Context context)
    {
        appName=context.getString(R.string.app_name);
        packageName= context.getPackageName();
        final SharedPreferences.Editor editor;
        Long launchCount, firstLaunchDate;
        final SharedPreferences prefs= context.getSharedPreferences("apprater", Context.MODE_PRIVATE);

        // Once the user has opted out, nothing is counted or written any more.
        if(prefs.getBoolean("dontshowagain", false))
        {
            return ;
        }

        editor = prefs.edit();

        // Increment launch counter
        launchCount = prefs.getLong("launch_count", 0) + 1;
        editor.putLong("launch_count", launchCount);

        // Get date of first launch
        firstLaunchDate = prefs.getLong("date_firstlaunch", 0);
        // Zero means no first launch is stored yet, so the current time is recorded once and kept
        // after that.
        if (firstLaunchDate == 0)
        {
            firstLaunchDate = System.currentTimeMillis();
            editor.putLong("date_firstlaunch", firstLaunchDate);
        }

        if (launchCount >= 7)
        {
            // The int product 3*24*60*60*1000 is 259,200,000 ms, or three days, and still fits in
            // an int.
            if (System.currentTimeMillis() >= firstLaunchDate
                    + (3 * 24 * 60 * 60 * 1000))
            {
                showRateDialog(context, editor);
            }
        }
        // Commits the count and first-launch time at once, since show does not wait for a click;
        // the opt-out listener later reuses this same editor.
        editor.commit();
    }
    public static void showRateDialog(final Context context, final SharedPreferences.Editor editor)
    {
        final Dialog dialog = new Dialog(context);
        dialog.setTitle("Rate " + appName);
        dialog.setContentView(R.layout.dialog_app_rater);

        // findViewById only finds these views because setContentView has already run.
        final TextView message = (TextView) dialog.findViewById(R.id.tv);
        message.setText("If you enjoy using " + appName
                + ", please take a moment to rate it. Thanks for your support!");

        Button rateButton = (Button) dialog.findViewById(R.id.b1);
        rateButton.setText("Rate " + appName);
        rateButton.setOnClickListener(new RateClickListener(context, dialog));
        Button laterButton = (Button) dialog.findViewById(R.id.b2);
        laterButton.setOnClickListener(new DismissClickListener(dialog));
        Button dontShowAgainButton = (Button) dialog.findViewById(R.id.b3);
        dontShowAgainButton.setOnClickListener(new DontShowAgainClickListener(editor, dialog));

        dialog.show();
    }
}
