/*
 * Starts an ACTION_VIEW intent on a market details URI built from AppRater.packageName, then
 * dismisses the dialog it was built with.
 */
package com.daltalin.photocollage.support;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the store page for the package AppRater recorded, then closes the dialog.
 */
class RateClickListener implements View.OnClickListener{

    private final Context context;
    private final Dialog dialog;

    RateClickListener(Context context, Dialog dialog){
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The package name is read at tap time, so AppRater.packageName must be set before the
        // tap.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + AppRater.packageName)));
        dialog.dismiss();
    }
}
