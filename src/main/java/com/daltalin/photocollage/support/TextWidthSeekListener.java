/*
 * Applies every seek bar change as the wrap width of the first selected text item, recomputing its
 * bounds and redrawing the collage while the thumb moves; the dialog stays open.
 */
package com.daltalin.photocollage.support;

import android.widget.SeekBar;

class TextWidthSeekListener implements SeekBar.OnSeekBarChangeListener {

	final TextWidthDialog dialog;

	TextWidthSeekListener(final TextWidthDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// fromUser is not checked, so changes made in code apply the same way as drags.
		int size = dialog.collage.textItems.size();
		for (int i = 0;i < size;i++) {
			if (dialog.collage.textItems.get(i).getSelected()) {		
				dialog.collage.textItems.get(i).wrapWidth = progress;
				dialog.collage.textItems.get(i).updateBounds();
				break;
			}
		}
		dialog.collage.invalidate();
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
