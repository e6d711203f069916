/*
 * Handles the text popup menu: insert opens an empty text dialog, edit opens it for the first
 * selected item, and delete removes the first selected item and renumbers the rest.
 */
package com.daltalin.photocollage;

import android.view.MenuItem;
import android.widget.PopupMenu;

class TextMenuItemClickListener implements PopupMenu.OnMenuItemClickListener{
	final CreatePhotoFrameActivity activity;
	private final int textCount;
	
	TextMenuItemClickListener(CreatePhotoFrameActivity act, int count){
		activity = act;
		textCount = count;
	}
	
	@Override
	public boolean onMenuItemClick(MenuItem item) {
		
		switch (item.getItemId()) {
		case R.id.menu_insert_text:
			// Editing false with index -1 asks for a new text item rather than a change to an
			// existing one.
			activity.showTextDialog(false, -1);
			break;
		case R.id.menu_edit_text:
			// textCount is the count passed when the menu was built, and each index below it is
			// read from textItems.
			for(int i=0; i<textCount; i++)
				if(activity.collageView.textItems.get(i).getSelected()){
					activity.showTextDialog(true, i);
					break;
				}
			break;
		case R.id.menu_delete_text:
			for(int i=0; i<textCount; i++)
				if(activity.collageView.textItems.get(i).getSelected()){
					activity.collageView.textItems.remove(i);
					activity.rebuildLayers();
					break;
				}
			// Renumbering starts at 1 and covers textCount-1 items; for example, 4 items before
			// deletion leave 3 numbered 1 to 3.
			for(int i=0; i<textCount-1; i++)
				activity.collageView.textItems.get(i).index = i+1;
			
			activity.collageView.invalidate();
			break;
		default:
			break;
		}
		return true;
	}
}
