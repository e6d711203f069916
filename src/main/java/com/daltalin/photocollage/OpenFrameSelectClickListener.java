/*
 * Button handler on the pager screen that starts the frame selection screen, building the intent
 * from the application context.
 */
package com.daltalin.photocollage;

import android.content.Intent;
import android.view.View;

class OpenFrameSelectClickListener implements View.OnClickListener {
final ViewPagerActivity activity;

OpenFrameSelectClickListener(ViewPagerActivity act){
	activity = act;
}

@Override
public void onClick(View view) {
	Intent selectFrameIntent = new Intent(activity.getApplicationContext(), SelectFrameActivity.class);
	activity.startActivity(selectFrameIntent);
}
}
