/*
 * Advances the activity's view pager by one page every 3000 ms, wrapping from lastIndex back to 0,
 * and reposts itself on activity.handler.
 */
package com.daltalin.photocollage;

class AutoSlideTask implements Runnable {
	final ViewPagerActivity activity;
	AutoSlideTask(ViewPagerActivity activity) {
		this.activity = activity;
	}
	
	public void run() {
		if(activity.currentPage == activity.lastIndex) {
			activity.currentPage = 0;
		}
		else {
			activity.currentPage++;
		}
		activity.viewPager.setCurrentItem(activity.currentPage);
		activity.handler.postDelayed(this, 3000);
	}
}
