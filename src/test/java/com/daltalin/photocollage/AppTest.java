package com.daltalin.photocollage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPopupMenu;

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

	/** The frame chooser's grid, opened from the start screen's Next button. */
	static GridView openFrameChooser() {
		launch().findViewById(R.id.nextButton).performClick();
		SelectFrameActivity chooser = Robolectric.buildActivity(SelectFrameActivity.class, nextStartedActivity()).setup().get();
		return (GridView) chooser.findViewById(R.id.frameGrid);
	}

	static ActivityController<CreatePhotoFrameActivity> editorController;

	/** Opens the editor on the frame at this position of the frame chooser and draws it once. */
	static CreatePhotoFrameActivity openEditor(int position) {
		GridView grid = openFrameChooser();
		grid.performItemClick(grid.getChildAt(position), position, position);
		editorController = Robolectric.buildActivity(CreatePhotoFrameActivity.class, nextStartedActivity()).setup();
		CreatePhotoFrameActivity editor = editorController.get();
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

	/** Two fingers through (x, y), pinched between two spans. */
	static void pinch(View view, float x, float y, float fromSpan, float toSpan) {
		twoFingers(view, x, y, fromSpan, toSpan, 0, 0);
	}

	/** Two fingers through (x, y), a span apart, moved from one angle to another in ten steps. */
	static void twoFingers(View view, float x, float y, float fromSpan, float toSpan, double fromDegrees, double toDegrees) {
		long down = SystemClock.uptimeMillis();
		int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
		fingers(view, down, MotionEvent.ACTION_DOWN, 1, x, y, fromSpan, fromDegrees);
		fingers(view, down, MotionEvent.ACTION_POINTER_DOWN | second, 2, x, y, fromSpan, fromDegrees);
		for (int step = 1; step <= 10; step++)
			fingers(view, down, MotionEvent.ACTION_MOVE, 2, x, y, fromSpan + (toSpan - fromSpan) * step / 10, fromDegrees + (toDegrees - fromDegrees) * step / 10);
		fingers(view, down, MotionEvent.ACTION_POINTER_UP | second, 2, x, y, toSpan, toDegrees);
		fingers(view, down, MotionEvent.ACTION_UP, 1, x, y, toSpan, toDegrees);
	}

	private static void fingers(View view, long down, int action, int count, float x, float y, float span, double degrees) {
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
		float dx = (float) (span / 2 * Math.cos(Math.toRadians(degrees)));
		float dy = (float) (span / 2 * Math.sin(Math.toRadians(degrees)));
		for (int i = 0; i < count; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = i == 0 ? x - dx : x + dx;
			coords[i].y = i == 0 ? y - dy : y + dy;
			coords[i].pressure = 1;
			coords[i].size = 1;
		}
		MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	/** One finger down at (x, y), moved by (dx, dy) in two steps, then lifted. */
	static void drag(View view, float x, float y, float dx, float dy) {
		touch(view, MotionEvent.ACTION_DOWN, x, y);
		touch(view, MotionEvent.ACTION_MOVE, x + dx / 2, y + dy / 2);
		touch(view, MotionEvent.ACTION_MOVE, x + dx, y + dy);
		touch(view, MotionEvent.ACTION_UP, x + dx, y + dy);
	}

	/** Opens the popup menu of an editor button and taps an item; false when the item is disabled. */
	static boolean chooseFromMenu(CreatePhotoFrameActivity editor, int buttonId, int itemId) {
		editor.findViewById(buttonId).performClick();
		return ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(itemId, 0);
	}

	static void assertColour(int expected, int actual) {
		assertEquals(Color.red(expected), Color.red(actual), 8);
		assertEquals(Color.green(expected), Color.green(actual), 8);
		assertEquals(Color.blue(expected), Color.blue(actual), 8);
	}

	static void tap(View view, float x, float y) {
		touch(view, MotionEvent.ACTION_DOWN, x, y);
		touch(view, MotionEvent.ACTION_UP, x, y);
	}
}
