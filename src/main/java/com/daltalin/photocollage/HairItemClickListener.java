/*
 * Sends the tapped hair clip art back to the calling screen: the list position picks an entry from
 * CollageAssets.hair, placed in a RESULT_OK result.
 */
package com.daltalin.photocollage;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.daltalin.photocollage.support.CollageAssets;

import java.io.Serializable;

class HairItemClickListener implements AdapterView.OnItemClickListener{
	final SelectClipArtActivity activity;

	HairItemClickListener(SelectClipArtActivity act){
		activity = act;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,	long id) {

		Intent resultIntent = new Intent();
		// The entry travels as a Serializable extra, and the position must index the hair list.
		resultIntent.putExtra("ClipArt ID", (Serializable) CollageAssets.hair.get(position));
		activity.setResult(Activity.RESULT_OK, resultIntent);
		activity.finish();
	}
}
