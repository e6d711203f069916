/*
 * Opens the collage editor for the frame tapped in the frame list and records the tapped position
 * on the selecting activity.
 */
package com.daltalin.photocollage;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class FrameItemClickListener implements AdapterView.OnItemClickListener {
final SelectFrameActivity activity;

FrameItemClickListener(SelectFrameActivity act){
	activity = act;
}

@Override
public void onItemClick(AdapterView parent, View view, int position, long id) {
	activity.selectedIndex = position;
	Intent frameIntent = new Intent(activity, CreatePhotoFrameActivity.class);
	// frameIds is indexed by list position, so the list must show frames in the same order as that
	// array.
	frameIntent.putExtra("Frame ID", activity.frameIds[position]);
	activity.startActivity(frameIntent);
}
}
