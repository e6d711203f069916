/*
 * Button handler that closes a dialog, setting the soft input state to hidden first so the
 * keyboard does not stay open after the dialog is gone.
 */
package com.daltalin.photocollage;

import android.app.Dialog;
import android.view.View;
import android.view.WindowManager;

class DismissDialogClickListener implements View.OnClickListener {
final CreatePhotoFrameActivity activity;
private final Dialog dialog;

DismissDialogClickListener(CreatePhotoFrameActivity act, Dialog dialog){
	activity = act;
	this.dialog = dialog;
}

@Override
public void onClick(View view) {
	dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
	dialog.dismiss();
}
}
