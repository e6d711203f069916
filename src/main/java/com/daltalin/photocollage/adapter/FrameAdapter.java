/*
 * Feeds a grid one image cell per int drawable id in the array. getView reuses a recycled cell
 * with its tagged FrameHolder, or inflates grid_item and tags a new holder, then shows
 * frameIds[position]. getItem returns that id boxed and getItemId the position.
 */
package com.daltalin.photocollage.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.daltalin.photocollage.R;

/**
 * Grid of frame pictures, one per drawable id.
 */
public class FrameAdapter extends BaseAdapter {
	private Activity activity;
	private int[] frameIds;
	private FrameHolder holder;
	
	public FrameAdapter(Activity activity, int[] frameIds) {
		this.activity = activity;
		this.frameIds = frameIds;
	}
	
	public int getCount() {
		return frameIds.length;
	}
	
	public Object getItem(int position) {
		return frameIds[position];
	}
	
	public long getItemId(int position) {
		return position;
	}
	
	public View getView(int position, View convertView, ViewGroup parent) {
		View rowView;
		
		// A null convertView means there is no cell to recycle; the tag set here is what the else
		// branch reads back on later calls.
		if(convertView == null)
		{
			rowView = activity.getLayoutInflater().inflate(R.layout.grid_item, null);
			holder = new FrameHolder(this);
			holder.image = (ImageView) rowView.findViewById(R.id.image);
			rowView.setTag(holder);
		}
		else {
			rowView = convertView;
			holder = (FrameHolder) rowView.getTag();
		}
		
		holder.image.setImageResource(frameIds[position]);
		return rowView;
	}
}
