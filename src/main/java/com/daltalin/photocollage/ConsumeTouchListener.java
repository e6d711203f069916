package com.daltalin.photocollage;

import android.view.MotionEvent;
import android.view.View;

/**
 * Set on the pager in onResume and removed again in onPause.
 */
class ConsumeTouchListener implements View.OnTouchListener {
	final ViewPagerActivity activity;
	
	ConsumeTouchListener(ViewPagerActivity act){
		activity = act;
	}
	
	// Swallows every touch so the pager cannot be swiped by hand
	@Override
	public boolean onTouch(View v, MotionEvent event) {

		return true;
	}
}
