/*
 * Handles the clip art popup menu: insert opens the clip art picker for a result, and delete
 * removes the selected sticker and renumbers the rest.
 */
package com.daltalin.photocollage;

import android.content.Intent;
import android.view.MenuItem;
import android.widget.PopupMenu;

class ClipArtMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
	final CreatePhotoFrameActivity activity;
	private final int clipArtCount;
	
	ClipArtMenuItemClickListener(CreatePhotoFrameActivity act, int count){
		activity = act;
		clipArtCount = count;
	}
	
	@Override
	public boolean onMenuItemClick(MenuItem item) {

		switch (item.getItemId()) {
		case R.id.menu_insert_clipart:
			Intent clipArtIntent = new Intent(activity ,SelectClipArtActivity.class);
			// Category 1 is passed to the picker, and its result returns to the activity under
			// request code 456.
			clipArtIntent.putExtra("Category", 1);
			activity.startActivityForResult(clipArtIntent, 456);
			break;

		case R.id.menu_delete_clipart:
			// The loop is bounded by the count given at construction, not the current list size;
			// only the first selected sticker is removed.
			for(int i=0; i<clipArtCount; i++)
				if(activity.collageView.stickerItems.get(i).getSelected()){
					activity.collageView.stickerItems.remove(i);
					activity.rebuildLayers();
					break;
				}
			// Indices are rewritten starting at 1 over one fewer item than before; for example, 3
			// stickers leave two numbered 1 and 2.
			for(int i=0; i<clipArtCount-1; i++)
				activity.collageView.stickerItems.get(i).index = i+1;

			activity.collageView.invalidate();
			break;
		default:
			break;
		}
		return true;
	}
}
