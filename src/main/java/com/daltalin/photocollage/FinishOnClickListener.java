/*
 * Dialog click listener that finishes the ViewPagerActivity, whichever dialog button was pressed.
 */
package com.daltalin.photocollage;

import android.content.DialogInterface;

class FinishOnClickListener implements DialogInterface.OnClickListener {
	final ViewPagerActivity activity;
	FinishOnClickListener(ViewPagerActivity activity) {
		this.activity = activity;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
