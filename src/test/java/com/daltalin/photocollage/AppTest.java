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
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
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

	/** Two fingers on a horizontal line through (x, y), moved from one span to another. */
	static void pinch(View view, float x, float y, float fromSpan, float toSpan) {
		long down = SystemClock.uptimeMillis();
		twoFingers(view, down, MotionEvent.ACTION_DOWN, 1, x, y, fromSpan);
		twoFingers(view, down, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, x, y, fromSpan);
		for (int step = 1; step <= 10; step++)
			twoFingers(view, down, MotionEvent.ACTION_MOVE, 2, x, y, fromSpan + (toSpan - fromSpan) * step / 10);
		twoFingers(view, down, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, x, y, toSpan);
		twoFingers(view, down, MotionEvent.ACTION_UP, 1, x, y, toSpan);
	}

	private static void twoFingers(View view, long down, int action, int count, float x, float y, float span) {
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
		for (int i = 0; i < count; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = x + (i == 0 ? -span / 2 : span / 2);
			coords[i].y = y;
			coords[i].pressure = 1;
			coords[i].size = 1;
		}
		MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	static void tap(View view, float x, float y) {
		touch(view, MotionEvent.ACTION_DOWN, x, y);
		touch(view, MotionEvent.ACTION_UP, x, y);
	}
}
