/*
 * Caches a row's TextView so reused rows skip findViewById.
 */
package com.daltalin.photocollage.adapter;

import android.widget.TextView;

class FontViewHolder {
	public TextView textView;
}
