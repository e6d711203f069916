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
public void onItemClick(AdapterView arg0, View arg1, int arg2, long arg3) {
	// Records the position, then passes the frame ID at that same position in frameIds to the
	// editor.
	activity.selectedIndex = arg2;
	Intent frameIntent = new Intent(activity, CreatePhotoFrameActivity.class);
	frameIntent.putExtra("Frame ID", activity.frameIds[arg2]);
	activity.startActivity(frameIntent);
}
}
