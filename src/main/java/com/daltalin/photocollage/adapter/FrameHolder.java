/*
 * Holds a row's ImageView along with the FrameAdapter passed in as owner.
 */
package com.daltalin.photocollage.adapter;

import android.widget.ImageView;

public class FrameHolder {
	ImageView image;
	final FrameAdapter owner ;
    public FrameHolder(FrameAdapter owner) {
       this.owner = owner;
    }
}
