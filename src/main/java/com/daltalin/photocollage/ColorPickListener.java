/*
 * Applies the color chosen in the color picker to the paint of the first selected text item, then
 * redraws; cancelling changes nothing.
 */
package com.daltalin.photocollage;

import yuku.ambilwarna.AmbilWarnaDialog;

class ColorPickListener implements AmbilWarnaDialog.OnAmbilWarnaListener {
final CreatePhotoFrameActivity activity;

ColorPickListener(CreatePhotoFrameActivity act){
	activity = act;
}

@Override
public void onCancel(AmbilWarnaDialog dialog) {
}

@Override
public void onOk(AmbilWarnaDialog dialog, int color) {
	int len = activity.collageView.textItems.size();
	
	for(int i =0; i < len; i++)
		if(activity.collageView.textItems.get(i).getSelected()){
			// Only the first selected item is recolored, because the loop breaks right after it.
			activity.collageView.textItems.get(i).paint.setColor(color);
			break;
		}
	
	activity.collageView.invalidate();
}
}
