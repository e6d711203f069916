/*
 * Feeds a grid one image cell per entry of a list of boxed drawable ids. getView either reuses a
 * recycled cell and the PhotoHolder tagged on it, or inflates grid_item and tags a fresh holder,
 * then sets the picture for the position. getItem returns the boxed id and getItemId the position.
 */
package com.daltalin.photocollage.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.daltalin.photocollage.R;

import java.util.ArrayList;

/**
 * Grid of clip art pictures from a list of drawable ids (boxed Integers).
 */
public class ClipArtAdapter extends BaseAdapter {
	private Activity activity;
	private ArrayList clipArtIds;
	private PhotoHolder holder;
	
	public ClipArtAdapter(Activity activity, ArrayList clipArtIds) {
		this.activity = activity;
		this.clipArtIds = clipArtIds;
	}
	
	public int getCount() {
		return clipArtIds.size();
	}
	
	public Object getItem(int position) {
		return clipArtIds.get(position);
	}
	
	public long getItemId(int position) {
		return position;
	}
	
	public View getView(int position, View convertView, ViewGroup parent) {
		View rowView;
		
		if(convertView == null)
		{
			rowView = activity.getLayoutInflater().inflate(R.layout.grid_item, null);
			holder = new PhotoHolder(this);
			holder.image = (ImageView) rowView.findViewById(R.id.image);
			rowView.setTag(holder);
		}
		else {
			rowView = convertView;
			holder = (PhotoHolder) rowView.getTag();
		}
		
		// The entry is cast to Integer and unboxed, so every list entry must be an Integer
		// resource id.
		holder.image.setImageResource((Integer) clipArtIds.get(position));
		return rowView;
	}
}
