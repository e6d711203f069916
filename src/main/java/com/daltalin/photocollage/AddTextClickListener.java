/*
 * Checks the text typed into a dialog, then either appends a new text layer or replaces the text
 * of an existing one. Afterwards it hides the keyboard, dismisses the dialog and redraws the
 * collage. A new item becomes the only selected item across the text, sticker and photo lists.
 * When the view is fitted to the screen, the new item is also scaled to the frame's current zoom.
 */
package com.daltalin.photocollage;

import android.app.Dialog;
import android.graphics.PointF;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import com.daltalin.photocollage.editor.CollageView;
import com.daltalin.photocollage.editor.TextItem;

/**
 * The editing flag chooses between the two paths; textIndex is read only when editing is true.
 */
class AddTextClickListener implements View.OnClickListener {
final CreatePhotoFrameActivity activity;
private final EditText textField;
private final boolean editing;
private final int textIndex;
private final Dialog dialog;

AddTextClickListener(CreatePhotoFrameActivity act, EditText field, boolean edit, int index, Dialog dialog){
	activity = act;
	textField = field;
	editing = edit;
	textIndex = index;
	this.dialog = dialog;
}

@Override
public void onClick(View v) {
	// Whitespace-only input is rejected with a toast, and the dialog stays open for another try.
	if(textField.getText().toString().trim().equals(""))
		Toast.makeText(activity, "Please enter some text", Toast.LENGTH_SHORT).show();
	else{
		if(!editing){
			TextItem item = new TextItem(activity.collageView);
			item.text=textField.getText().toString();
			item.measure();
			
			// The new item is not yet in textItems, so the deselect loops below leave its
			// selection in place.
			item.setSelected(true);
			activity.collageView.textActive = true;
			activity.collageView.stickerActive = false;
			activity.collageView.photoActive = false;
			
			int len = activity.collageView.textItems.size();
			for(int j=0; j<len; j++)
				activity.collageView.textItems.get(j).setSelected(false);
			
			len = activity.collageView.stickerItems.size();
			for(int j=0; j<len; j++)
				activity.collageView.stickerItems.get(j).setSelected(false);
			
			// photoItems, selectedIndex, frame and scalePercent are static fields on CollageView.
			len = CollageView.photoItems.size();
			for(int j=0; j<len; j++){
				CollageView.photoItems.get(j).setSelected(false);
				// Because this sits inside the loop, selectedIndex is reset only when at least one
				// photo exists.
				CollageView.selectedIndex = -1;
			}
			
			// Scale the new text to the current zoom of the frame
			if(activity.collageView.fitToScreen){
				PointF point = new PointF();
				// The offset is taken from the item's measured bounds; for example, left 300 with
				// frame left 100 gives 200.
				point.x = item.bounds.left - CollageView.frame.bounds.left;
				point.y = item.bounds.top - CollageView.frame.bounds.top;
				
				// The offset from the frame is scaled, e.g. 200 px at scalePercent 50 becomes 100 px.
				item.position.set(CollageView.frame.bounds.left + (point.x * CollageView.scalePercent / 100), CollageView.frame.bounds.top + (point.y * CollageView.scalePercent / 100));
				// The bounds move to the scaled position but keep their unscaled width and height
				// until updateBounds runs.
				item.bounds.set(item.position.x, item.position.y, item.position.x + (item.bounds.right - item.bounds.left), item.position.y + (item.bounds.bottom - item.bounds.top));
				// Wrap width, text size and minimum text size all use the same percentage; for
				// example, a wrap width of 400 at 50 becomes 200.
				item.wrapWidth = (int)(item.wrapWidth * CollageView.scalePercent / 100f);
				item.paint.setTextSize(item.paint.getTextSize() * CollageView.scalePercent / 100);
				item.minTextSize = item.minTextSize * CollageView.scalePercent / 100;
				item.updateBounds();
			}
			
			activity.collageView.textItems.add(item);
			
			// The index is the list size after the add, so the first text item gets 1, not 0.
			item.index = activity.collageView.textItems.size();
			activity.rebuildLayers();
		}
		else
			activity.collageView.textItems.get(textIndex).text = textField.getText().toString();
		
		// Both paths reach this point, so the keyboard is hidden before the dialog closes in
		// either case.
		dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		dialog.dismiss();
	
		activity.collageView.invalidate();
	}
}
}
