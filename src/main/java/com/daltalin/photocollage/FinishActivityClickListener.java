/*
 * Dialog button handler that finishes the collage editing activity, whichever button it is
 * attached to.
 */
package com.daltalin.photocollage;

import android.content.DialogInterface;

class FinishActivityClickListener implements DialogInterface.OnClickListener {
final CreatePhotoFrameActivity activity;

FinishActivityClickListener(CreatePhotoFrameActivity act){
	activity = act;
}
@Override
public void onClick(DialogInterface dialog, int which) {
	activity.finish();
}
}
