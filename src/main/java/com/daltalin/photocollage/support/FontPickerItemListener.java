/*
 * Applies a clicked font to the first selected text item: it loads the typeface from the asset
 * path at the clicked position, stores that position as the item's fontIndex for the next time the
 * dialog opens, then redraws the collage and closes the dialog.
 */
package com.daltalin.photocollage.support;

import android.graphics.Typeface;
import android.view.View;
import android.widget.AdapterView;

import com.daltalin.photocollage.editor.TextItem;

class FontPickerItemListener implements AdapterView.OnItemClickListener {

	final FontPickerDialog dialog;

	FontPickerItemListener(final FontPickerDialog dialog) {
		this.dialog = dialog;

	}

	@Override
	public void onItemClick(AdapterView parent, View v, int position, long id) {
		Typeface font = Typeface.createFromAsset(dialog.ownerActivity.getAssets(), (String) dialog.fontFiles.get(position));
		int size = dialog.collage.textItems.size();
		for (int i = 0;i < size;i++) {
			if (dialog.collage.textItems.get(i).getSelected()) {	
				TextItem item = dialog.collage.textItems.get(i);
				item.paint.setTypeface(font);
				item.fontIndex = position;
				// Called after the typeface is set, so the recomputed bounds use the new glyph
				// shapes.
				item.updateBounds();
				break;
			}
		}
		// The redraw and dismiss run even when no item is selected.
		dialog.collage.invalidate();
		dialog.dismiss();
	}
}
