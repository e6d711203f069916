/*
 * Handles the text style popup menu: the options open a font picker, a text width dialog or the
 * color picker. Each option acts only when some text item is selected; otherwise a toast asks the
 * user to select text first.
 */
package com.daltalin.photocollage;

import android.view.MenuItem;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.daltalin.photocollage.support.FontPickerDialog;
import com.daltalin.photocollage.support.TextWidthDialog;

class TextStyleMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
	final CreatePhotoFrameActivity activity;
	
	TextStyleMenuItemClickListener(CreatePhotoFrameActivity act){
		activity = act;
	}
	
	@Override
	public boolean onMenuItemClick(MenuItem item) {
		
		// The selection check runs once before the switch so all three options share it; an empty
		// text list leaves it false.
		boolean hasSelectedItem = false;
		
		int len = activity.collageView.textItems.size();
		
		for(int i=0; i<len; i++)
			if(activity.collageView.textItems.get(i).getSelected()){
				hasSelectedItem = true;
				break;
			}
		
		// All three cases follow the same rule, so a new style option should test hasSelectedItem
		// the same way.
		switch (item.getItemId()) {
		case R.id.menu_set_font:
			
			if(hasSelectedItem)
				new FontPickerDialog(activity, activity, activity.collageView).show();
			else
				Toast.makeText(activity, "Please select some text to use this option" ,Toast.LENGTH_LONG).show();
			break;
			
		case R.id.menu_set_width:
			
			if(hasSelectedItem)
				new TextWidthDialog(activity, activity.collageView).show();
			else
				Toast.makeText(activity, "Please select some text to use this option" ,Toast.LENGTH_LONG).show();
			break;
			
		case R.id.menu_set_color:
			
			if(hasSelectedItem)
				activity.showColorPicker();
			else
				Toast.makeText(activity, "Please select some text to use this option" ,Toast.LENGTH_LONG).show();
			break;
		default:
			break;
		}
		// Returning true marks every click as handled, including ids not listed above.
		return true;
	}
}
