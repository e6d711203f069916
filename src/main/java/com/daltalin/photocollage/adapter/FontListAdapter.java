/*
 * Lists font names for a list view, with each row shown in its own font. names and fontPaths are
 * parallel lists read by position: names gives the row text and fontPaths the asset path passed to
 * Typeface.createFromAsset. Rows are reused through a FontViewHolder kept in each row view's tag.
 */
package com.daltalin.photocollage.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daltalin.photocollage.R;

import java.util.ArrayList;

public class FontListAdapter extends BaseAdapter {
	private ArrayList names;
	private ArrayList fontPaths;
	private Activity activity;
	private FontViewHolder holder;
	
	public FontListAdapter(Activity activity, ArrayList names, ArrayList fontPaths) {
		this.activity = activity;
		this.names = names;
		this.fontPaths = fontPaths;
	}
	
	/**
	 * The row count comes from names alone, so fontPaths must be at least as long.
	 */
	public int getCount() {
		return names.size();
	}
	
	public Object getItem(int position) {
		return names.get(position);
	}
	
	public long getItemId(int position) {
		return position;
	}
	
	public View getView(int position, View convertView, ViewGroup parent) {
		View rowView;
		
		if(convertView == null)
		{
			rowView = activity.getLayoutInflater().inflate(R.layout.font_list_item, null);
			holder = new FontViewHolder();
			holder.textView = (TextView) rowView.findViewById(R.id.textView);
			rowView.setTag(holder);
		}
		else {
			rowView = convertView;
			holder = (FontViewHolder) rowView.getTag();
		}
		
		holder.textView.setText((CharSequence) names.get(position));
		// The typeface is loaded from assets on every bind, including reused rows; 36 is in scaled
		// pixels, the TextView default unit.
		Typeface font = Typeface.createFromAsset(activity.getAssets(), (String) fontPaths.get(position));
		holder.textView.setTypeface(font);
		holder.textView.setTextSize(36);
		return rowView;
	}
}
