package com.daltalin.photocollage;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

/**
 * Start screen button that opens the store page for this package, or reports no connection.
 */
class RateAppButtonClickListener implements View.OnClickListener {
final ViewPagerActivity activity;

RateAppButtonClickListener(ViewPagerActivity activity) {
	this.activity = activity;
}

@Override
public void onClick(View view) {
	if(ViewPagerActivity.isNetworkConnected())
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
	else
		Toast.makeText(activity, "No internet connectivity", Toast.LENGTH_SHORT).show();
}
}
