/*
 * Shows a title-less dialog with a seek bar that sets the wrap width of the first selected text
 * item in the collage. The layout is built in onCreate, where requestWindowFeature must come
 * before setContentView, as Android requires.
 */
package com.daltalin.photocollage.support;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;
import android.widget.SeekBar;

import com.daltalin.photocollage.R;
import com.daltalin.photocollage.editor.CollageView;

public class TextWidthDialog extends Dialog {

	private SeekBar seekBar;
	CollageView collage;

	public TextWidthDialog(Activity ownerActivity, CollageView collage) {
		super(ownerActivity);
		this.collage = collage;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_text_width);
		seekBar = (SeekBar) findViewById(R.id.seekbar);
		// The range runs from 0 to the frame's width in pixels, truncated to int.
		seekBar.setMax((int)(CollageView.frame.bounds.right - CollageView.frame.bounds.left));
		int size = collage.textItems.size();
		for (int i = 0;i < size;i++) {
			if (collage.textItems.get(i).getSelected()) {		
				seekBar.setProgress(collage.textItems.get(i).wrapWidth);
				break;
			}
		}
		// The listener is attached after the starting progress is set, so that setProgress call
		// does not pass through it.
		seekBar.setOnSeekBarChangeListener(new TextWidthSeekListener(this));
	}
}
