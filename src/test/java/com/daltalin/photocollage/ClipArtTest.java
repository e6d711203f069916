/*
 * Tests the clip art picker and the stickers it places, reaching them the way the app does.
 * openPicker picks the insert item from the editor's clip art menu and builds the picker from the
 * intent the editor started for result. insertClipArt taps a grid cell, hands the picker's result
 * back to the editor and returns the newest sticker. The tests check each category button against
 * its CollageAssets list, then placement, drawing and deletion of a sticker, and moving, turning
 * and pinching it.
 */
package com.daltalin.photocollage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.graphics.RectF;
import android.widget.GridView;

import com.daltalin.photocollage.editor.CollageView;
import com.daltalin.photocollage.editor.PhotoItem;
import com.daltalin.photocollage.editor.RotatablePhoto;
import com.daltalin.photocollage.support.CollageAssets;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/**
 * Native graphics give drawn and decoded bitmaps real pixels, which the colour checks read.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ClipArtTest extends AppTest {

	static SelectClipArtActivity openPicker(CreatePhotoFrameActivity editor) {
		assertTrue(chooseFromMenu(editor, R.id.clipArtOptionsButton, R.id.menu_insert_clipart));
		// Peeking leaves the started intent queued, so insertClipArt can later take it with
		// getNextStartedActivityForResult.
		ShadowActivity.IntentForResult start = shadowOf(editor).peekNextStartedActivityForResult();
		assertEquals(SelectClipArtActivity.class.getName(), start.intent.getComponent().getClassName());
		assertEquals(456, start.requestCode);
		return Robolectric.buildActivity(SelectClipArtActivity.class, start.intent).setup().get();
	}

	/** Inserts the clip art at this position of the picker's first category, lips. */
	static RotatablePhoto insertClipArt(CreatePhotoFrameActivity editor, int position) {
		SelectClipArtActivity picker = openPicker(editor);
		GridView grid = (GridView) picker.findViewById(R.id.gridgudgets);
		// No cell view is passed; the position alone picks the clip art.
		grid.performItemClick(null, position, position);
		ShadowActivity.IntentForResult start = shadowOf(editor).getNextStartedActivityForResult();
		// Replays the picker's result code and intent to the editor under the intent it started,
		// as the platform would on the picker finishing.
		shadowOf(editor).receiveResult(start.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		draw(editor);
		// The sticker just inserted is taken to be the last in stickerItems.
		ArrayList<RotatablePhoto> stickers = editor.collageView.stickerItems;
		return stickers.get(stickers.size() - 1);
	}

	/**
	 * Compares the count and every item in order, so the adapter must show the list's entries in
	 * the list's order.
	 */
	static void assertGridShows(GridView grid, ArrayList ids) {
		assertEquals(ids.size(), grid.getAdapter().getCount());
		for (int i = 0; i < ids.size(); i++)
			assertEquals(ids.get(i), grid.getAdapter().getItem(i));
	}

	@Test
	public void pickerFillsTheGridByCategoryAndReturnsTheTappedClipArt() {
		SelectClipArtActivity picker = openPicker(openEditor(0));
		GridView grid = (GridView) picker.findViewById(R.id.gridgudgets);
		assertGridShows(grid, CollageAssets.lips);

		// Parallel arrays: clicking buttons[i] must show categories[i].
		int[] buttons = { R.id.lipsButton, R.id.eyeButton, R.id.hatButton, R.id.beardButton, R.id.goggleButton, R.id.noseButton,
				R.id.earButton, R.id.tieButton, R.id.hairButton, R.id.cigarButton, R.id.maskButton, R.id.horrorButton };
		ArrayList[] categories = { CollageAssets.lips, CollageAssets.eyes, CollageAssets.hats, CollageAssets.facialHair,
				CollageAssets.goggles, CollageAssets.noses, CollageAssets.ears, CollageAssets.ties, CollageAssets.hair,
				CollageAssets.cigars, CollageAssets.masks, CollageAssets.horrors };
		// The same picker is reused for each category; each pick overwrites its result code and
		// intent.
		for (int i = 0; i < buttons.length; i++) {
			picker.findViewById(buttons[i]).performClick();
			assertGridShows(grid, categories[i]);
			int last = categories[i].size() - 1;
			grid.performItemClick(null, last, last);
			assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
			// The default 0 cannot match a resource id, so a missing extra fails here.
			assertEquals(categories[i].get(last), shadowOf(picker).getResultIntent().getIntExtra("ClipArt ID", 0));
			assertTrue(picker.isFinishing());
		}
	}

	@Test
	public void insertedClipArtIsTheOnlySelectedItemAtTheFrameCentreAndDeleteRemovesIt() {
		CreatePhotoFrameActivity editor = openEditor(0);
		PhotoItem slot = CollageView.photoItems.get(0);
		tap(editor.collageView, slot.bounds.centerX(), slot.bounds.centerY());
		assertTrue(slot.isSelected());
		// With only a photo slot selected, the delete item is disabled and the menu tap returns
		// false.
		assertFalse(chooseFromMenu(editor, R.id.clipArtOptionsButton, R.id.menu_delete_clipart));

		RotatablePhoto sticker = insertClipArt(editor, 2);
		assertEquals(1, editor.collageView.stickerItems.size());
		assertTrue(sticker.getSelected());
		assertFalse(slot.isSelected());
		PointF centre = CollageView.frame.getCenter();
		assertEquals(centre.x, sticker.bounds.centerX(), 0.5);
		assertEquals(centre.y, sticker.bounds.centerY(), 0.5);
		Bitmap lips = BitmapFactory.decodeResource(editor.getResources(), (Integer) CollageAssets.lips.get(2));
		assertEquals(lips.getWidth(), sticker.photo.getWidth());
		Bitmap screen = draw(editor);
		assertColour(lips.getPixel(lips.getWidth() / 2, lips.getHeight() / 2), screen.getPixel((int) centre.x, (int) centre.y));
		// the picture fills the sticker but for a tenth of its width on each side
		float tenth = sticker.bounds.width() / 12;
		// Samples 10 px in from the picture's right edge, mapped onto the screen through that
		// margin.
		assertColour(lips.getPixel(lips.getWidth() - 10, lips.getHeight() / 2), screen.getPixel((int) (sticker.bounds.right - tenth - 10), (int) centre.y));

		// Now a sticker is selected, so delete is enabled and removes it from both stickerItems
		// and allItems.
		assertTrue(chooseFromMenu(editor, R.id.clipArtOptionsButton, R.id.menu_delete_clipart));
		assertTrue(editor.collageView.stickerItems.isEmpty());
		assertFalse(editor.collageView.allItems.contains(sticker));
	}

	@Test
	public void selectedClipArtMovesTurnsWithTwoFingersAndResizesWithAPinch() {
		CreatePhotoFrameActivity editor = openEditor(0);
		RotatablePhoto sticker = insertClipArt(editor, 0);
		RectF start = new RectF(sticker.bounds);
		// One pinch from 180 to 240 already takes the sticker to its maxWidth cap.
		pinch(editor.collageView, start.centerX(), start.centerY(), 180, 240);
		assertEquals(sticker.maxWidth, sticker.bounds.width(), 0.01);

		// A one-finger drag shifts the sticker by exactly (40, 20) and leaves its size alone.
		drag(editor.collageView, start.centerX(), start.centerY(), 40, 20);
		assertEquals(start.left + 40, sticker.bounds.left, 0.5);
		assertEquals(start.top + 20, sticker.bounds.top, 0.5);
		assertEquals(start.width(), sticker.bounds.width(), 0.01);

		RectF moved = new RectF(sticker.bounds);
		// The fingers turn 30 degrees with their span fixed at 120; the test expects 27 degrees of
		// rotation, to half a degree.
		twoFingers(editor.collageView, moved.centerX(), moved.centerY(), 120, 120, 30, 60);
		assertEquals(27, sticker.rotation, 0.5);
		assertTrue(sticker.getSelected());

		// Shrinking then growing again must not reset the rotation or the selection.
		pinch(editor.collageView, moved.centerX(), moved.centerY(), 300, 180);
		float smaller = sticker.bounds.width();
		assertTrue(smaller < moved.width());
		pinch(editor.collageView, moved.centerX(), moved.centerY(), 180, 300);
		assertTrue(sticker.bounds.width() > smaller);
		assertEquals(27, sticker.rotation, 0.5);
		assertTrue(sticker.getSelected());
	}
}
