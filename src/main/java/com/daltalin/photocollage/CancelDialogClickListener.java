/*
 * Dialog button handler that cancels the dialog which fired it, whichever button was pressed.
 */
package com.daltalin.photocollage;

import android.content.DialogInterface;

class CancelDialogClickListener implements DialogInterface.OnClickListener {
final CreatePhotoFrameActivity activity;

CancelDialogClickListener(CreatePhotoFrameActivity act){
	activity = act;
}
@Override
public void onClick(DialogInterface dialog, int which) {
	dialog.cancel();
}
}
