/*
 * Holds a row's ImageView along with the ClipArtAdapter passed in as owner.
 */
package com.daltalin.photocollage.adapter;

import android.widget.ImageView;

public class PhotoHolder {
	ImageView image;
	final ClipArtAdapter owner ;
    public PhotoHolder(ClipArtAdapter owner) {
       this.owner = owner;
    }
}
