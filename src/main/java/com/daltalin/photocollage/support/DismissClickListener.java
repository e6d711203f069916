/*
 * Click listener that closes the dialog it was given and does nothing else.
 */
package com.daltalin.photocollage.support;

import android.app.Dialog;
import android.view.View;

class DismissClickListener implements View.OnClickListener{

    private final Dialog dialog;

    DismissClickListener(Dialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
