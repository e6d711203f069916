package com.daltalin.photocollage;

import android.app.Activity;
import android.os.Bundle;
import android.widget.GridView;

import com.daltalin.photocollage.adapter.FrameAdapter;

/**
 * Frame chooser: a grid of the frames; a tap opens the editor on that frame.
 */
public class SelectFrameActivity extends Activity {

	int selectedIndex = -1;
	// Each entry name is also the frame's key in the database.
	int[] frameIds = { R.drawable.frame_1, R.drawable.frame_2, R.drawable.frame_3, R.drawable.frame_4 };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_frame);

		GridView gridView = (GridView) findViewById(R.id.frameGrid);
		gridView.setAdapter(new FrameAdapter(this, frameIds));
		gridView.setOnItemClickListener(new FrameItemClickListener(this));
	}
}
