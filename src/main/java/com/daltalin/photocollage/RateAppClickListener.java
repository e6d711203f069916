/*
 * Quit-dialog button that opens this app's store page through a market URI when a network is
 * connected.
 */
package com.daltalin.photocollage;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

class RateAppClickListener implements DialogInterface.OnClickListener {
final ViewPagerActivity activity;

RateAppClickListener(ViewPagerActivity activity) {
	this.activity = activity;
}

@Override
public void onClick(DialogInterface dialog, int which) {
	if(ViewPagerActivity.isNetworkConnected())
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
	else{
		// Without a connection a toast is shown, and onBackPressed runs again, which on
		// ViewPagerActivity shows the quit dialog once more.
		Toast.makeText(activity, "No internet connectivity", Toast.LENGTH_SHORT).show();
		activity.onBackPressed();
	}
}
}
