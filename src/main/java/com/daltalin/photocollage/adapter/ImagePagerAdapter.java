/*
 * Pages through drawable resources, one full-size ImageView per page. Each page decodes its own
 * bitmap when it is created and recycles it when the pager destroys the page. The page view itself
 * is the key object that the pager keeps.
 */
package com.daltalin.photocollage.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class ImagePagerAdapter extends PagerAdapter {
	private Activity activity;
	private int[] imageIds;
	
	public ImagePagerAdapter(Activity activity, int[] imageIds) {
		this.activity = activity;
		this.imageIds = imageIds;
	}
	
	@Override
	public int getCount() {
		return imageIds.length;
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView view = new ImageView(activity);
		// Decodes a bitmap of the page's own, so destroyItem can recycle it without touching the
		// bitmap that Resources caches for the drawable.
		view.setImageBitmap(BitmapFactory.decodeResource(activity.getResources(), imageIds[position]));
		view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		container.addView(view);
		return view;
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		ImageView view = (ImageView) object;
		Bitmap bitmap = ((BitmapDrawable)view.getDrawable()).getBitmap();
		// The image is cleared before recycling so the view never draws a recycled bitmap; the
		// cast relies on the BitmapDrawable that setImageBitmap in instantiateItem gives the view.
		view.setImageBitmap(null);
		if(null != bitmap)
			bitmap.recycle();
		container.removeView(view);
	}
	
	@Override
	public boolean isViewFromObject(View view, Object object) {
		// This matches because instantiateItem returns the same view it added to the container.
		return view == object;
	}
}
