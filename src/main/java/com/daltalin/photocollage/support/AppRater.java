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

    /**
     * Shows the rate dialog on every launch from the 7th, once 3 days have passed since the first,
     * until dontshowagain is set.
     */
    public static void onAppLaunch(final Context cntx)
    {
        appName=cntx.getString(R.string.app_name);
        packageName= cntx.getPackageName();
        final SharedPreferences.Editor editor;
        Long launch_count,date_firstLaunch;
        final SharedPreferences prefs= cntx.getSharedPreferences("apprater", 0);

        if(prefs.getBoolean("dontshowagain", false))
        {
            return ;
        }

        editor = prefs.edit();

        // Increment launch counter
        launch_count = prefs.getLong("launch_count", 0) + 1;
        editor.putLong("launch_count", launch_count);

        // Get date of first launch
        date_firstLaunch = prefs.getLong("date_firstlaunch", 0);
        // Zero means unset, so the first launch stores the current time.
        if (date_firstLaunch == 0)
        {
            date_firstLaunch = System.currentTimeMillis();
            editor.putLong("date_firstlaunch", date_firstLaunch);
        }

        if (launch_count >= 7)
        {
            // 3 days is 259,200,000 ms in int arithmetic; more than 24 days would overflow.
            if (System.currentTimeMillis() >= date_firstLaunch
                    + (3 * 24 * 60 * 60 * 1000))
            {
                showRateDialog(cntx, editor);
            }
        }
        // Commits before any button is pressed; the don't-show button later commits through this
        // same editor.
        editor.commit();
    }
    public static void showRateDialog(final Context cntx, final SharedPreferences.Editor editor)
    {
        final Dialog dialog = new Dialog(cntx);
        // appName is set only by onAppLaunch; before that the text reads null.
        dialog.setTitle("Rate " + appName);
        dialog.setContentView(R.layout.dialog_app_rater);

        final TextView tv = (TextView) dialog.findViewById(R.id.tv);
        tv.setText("If you enjoy using " + appName
                + ", please take a moment to rate it. Thanks for your support!");

        Button b1 = (Button) dialog.findViewById(R.id.b1);
        b1.setText("Rate " + appName);
        b1.setOnClickListener(new RateClickListener(cntx, dialog));
        Button b2 = (Button) dialog.findViewById(R.id.b2);
        b2.setOnClickListener(new DismissClickListener(dialog));
        Button b3 = (Button) dialog.findViewById(R.id.b3);
        b3.setOnClickListener(new DontShowAgainClickListener(editor, dialog));

        dialog.show();
    }
}
