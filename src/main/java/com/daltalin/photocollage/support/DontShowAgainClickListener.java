/*
 * Click listener that stores the opt-out flag "dontshowagain" read by AppRater, then closes the
 * dialog.
 */
package com.daltalin.photocollage.support;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;

class DontShowAgainClickListener implements View.OnClickListener{

    private final SharedPreferences.Editor editor;
    private final Dialog dialog;

    DontShowAgainClickListener(SharedPreferences.Editor editor, Dialog dialog){
        this.editor = editor;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // A null editor skips saving, so the dialog still closes but the prompt can appear again
        // on later launches.
        if (editor != null){
            editor.putBoolean("dontshowagain", true);
            editor.commit();
        }
        dialog.dismiss();
    }
}
