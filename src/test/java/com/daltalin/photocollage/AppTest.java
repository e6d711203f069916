package com.daltalin.photocollage;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Reaches the screens the way the app does: the start screen, its Next button, the frame grid.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	static ViewPagerActivity launch() {
		return Robolectric.buildActivity(ViewPagerActivity.class).setup().get();
	}

	static Intent nextStartedActivity() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Opens the editor on the frame at this position of the frame chooser and draws it once. */
	static CreatePhotoFrameActivity openEditor(int position) {
		launch().findViewById(R.id.nextButton).performClick();
		SelectFrameActivity chooser = Robolectric.buildActivity(SelectFrameActivity.class, nextStartedActivity()).setup().get();
		GridView grid = (GridView) chooser.findViewById(R.id.frameGrid);
		grid.performItemClick(grid.getChildAt(position), position, position);
		CreatePhotoFrameActivity editor = Robolectric.buildActivity(CreatePhotoFrameActivity.class, nextStartedActivity()).setup().get();
		draw(editor);
		return editor;
	}

	/** Draws the editor's page as the screen would. */
	static Bitmap draw(CreatePhotoFrameActivity editor) {
		View view = editor.collageView;
		Bitmap screen = Bitmap.createBitmap(CreatePhotoFrameActivity.canvasView.getWidth(), CreatePhotoFrameActivity.canvasView.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(screen));
		return screen;
	}

	static void touch(View view, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	static void tap(View view, float x, float y) {
		touch(view, MotionEvent.ACTION_DOWN, x, y);
		touch(view, MotionEvent.ACTION_UP, x, y);
	}
}
