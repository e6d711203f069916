/*
 * Tests the frame editor end to end, from the frame chooser through gallery and camera photos,
 * rotation, pinch and drag, save, share and the back key. Before each test MediaStoreProvider
 * answers both the gallery and media store authorities. fillFromGallery and takePhoto tap a slot
 * first, because the photo buttons act on the selected slot, then write a solid or two-tone PNG
 * where the editor will read it. assertCovers holds the rule that a photo covers its slot centred
 * with its aspect kept, and savedPages reads back what the save button wrote.
 */
package com.daltalin.photocollage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.daltalin.photocollage.editor.CollageView;
import com.daltalin.photocollage.editor.PhotoItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Paths;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Native graphics are needed because most checks read pixels of drawn or saved bitmaps.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FrameEditorTest extends AppTest {

	/**
	 * Border colour of the third frame, which openEditor(2) opens; read both from the screen and
	 * from saved pages.
	 */
	static final int FRAME_3_COLOUR = 0xFF1565C0;

	@Before
	public void setUpMediaStore() {
		Robolectric.setupContentProvider(MediaStoreProvider.class, "gallery");
		Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
	}

	/**
	 * A single colour means any sampled pixel shows which photo is drawn.
	 */
	static Bitmap photo(int width, int height, int colour) {
		Bitmap photo = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		photo.eraseColor(colour);
		return photo;
	}

	static void writePhoto(File file, Bitmap photo) throws IOException {
		// Creates the folder first because the camera's output path may point into one that does
		// not yet exist.
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the colours read back exactly.
			photo.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	/** Taps the slot, then picks this photo from the gallery. */
	static PhotoItem fillFromGallery(CreatePhotoFrameActivity editor, int slotIndex, Bitmap photo) throws IOException {
		PhotoItem slot = CollageView.photoItems.get(slotIndex);
		tap(editor.collageView, slot.bounds.centerX(), slot.bounds.centerY());
		editor.findViewById(R.id.insertPhotoFromGalleryButton).performClick();
		// Taking, not peeking, empties the queue so later starts are seen fresh.
		ShadowActivity.IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		assertEquals(587, pick.requestCode);
		// One file per slot index keeps a second fill from overwriting the first photo.
		File file = new File(editor.getCacheDir(), "photo" + slotIndex + ".png");
		writePhoto(file, photo);
		shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://gallery" + file.getPath())));
		// Draws once so the returned slot reflects a rendered frame.
		draw(editor);
		return slot;
	}

	/**
	 * Cover rule: the shown rect keeps the photo's aspect, contains the slot, matches it exactly
	 * on one side and shares its centre. A 400x300 photo in a 200x100 slot is shown 200x150,
	 * overhanging 25 above and below.
	 */
	static void assertCovers(PhotoItem slot, int width, int height) {
		RectF shown = slot.frameRect;
		// The display bitmap is sized to the slot, truncated to whole pixels.
		assertEquals((int) slot.bounds.width(), slot.displayBitmap.getWidth());
		assertEquals((int) slot.bounds.height(), slot.displayBitmap.getHeight());
		assertEquals((float) width / height, shown.width() / shown.height(), 0.01);
		assertTrue(shown.contains(slot.bounds));
		assertTrue(Math.min(shown.width() - slot.bounds.width(), shown.height() - slot.bounds.height()) < 0.01);
		assertEquals(slot.bounds.centerX(), shown.centerX(), 0.5);
		assertEquals(slot.bounds.centerY(), shown.centerY(), 0.5);
	}

	/**
	 * Sends a full press through the decor view, then runs the looper so posted work such as
	 * showing a dialog happens.
	 */
	static void pressKey(Activity activity, int keyCode) {
		activity.getWindow().getDecorView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		activity.getWindow().getDecorView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
		idle();
	}

	@Test
	public void frameChooserOpensTheEditorOnTheTappedFrame() {
		GridView grid = openFrameChooser();
		assertEquals(4, grid.getCount());
		// Position 1 holds frame_2, which must travel as the Frame ID extra.
		grid.performItemClick(grid.getChildAt(1), 1, 1);
		Intent intent = nextStartedActivity();
		assertEquals(CreatePhotoFrameActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(R.drawable.frame_2, intent.getIntExtra("Frame ID", 0));
	}

	@Test
	public void editorFitsTheFrameAndItsSlotsToTheScreen() {
		CreatePhotoFrameActivity editor = openEditor(2);
		RectF frame = CollageView.frame.bounds;
		LinearLayout canvas = CreatePhotoFrameActivity.canvasView;
		// The frame fills the canvas height, keeps its 600 by 800 aspect and is centred across.
		assertEquals(canvas.getHeight(), frame.height(), 0.5);
		assertEquals(600f / 800f, frame.width() / frame.height(), 0.01);
		assertEquals(canvas.getWidth() / 2f, frame.centerX(), 0.5);

		// Slot edges as percentages of the frame: left, top, right, bottom. On a 600 px wide
		// frame, slot 0's left edge is 5 percent in, 30 px.
		float[][] percent = { { 5, 5, 95, 40 }, { 5, 45, 48, 95 }, { 52, 45, 95, 95 } };
		assertEquals(3, CollageView.photoItems.size());
		for (int i = 0; i < 3; i++) {
			RectF slot = CollageView.photoItems.get(i).bounds;
			assertEquals(frame.left + percent[i][0] * frame.width() / 100, slot.left, 0.5);
			assertEquals(frame.top + percent[i][1] * frame.height() / 100, slot.top, 0.5);
			assertEquals(frame.left + percent[i][2] * frame.width() / 100, slot.right, 0.5);
			assertEquals(frame.top + percent[i][3] * frame.height() / 100, slot.bottom, 0.5);
		}

		Bitmap screen = draw(editor);
		// Three pixels in from the corner lies on the border; the slot centre shows the empty-slot
		// colour while no photo is in it.
		assertEquals(FRAME_3_COLOUR, screen.getPixel((int) frame.left + 3, (int) frame.top + 3));
		RectF slot = CollageView.photoItems.get(0).bounds;
		assertEquals(0xFFE0E0E0, screen.getPixel((int) slot.centerX(), (int) slot.centerY()));
	}

	@Test
	public void galleryPhotoCoversTheTappedSlot() throws Exception {
		CreatePhotoFrameActivity editor = openEditor(2);
		PhotoItem slot = fillFromGallery(editor, 0, photo(400, 300, Color.RED));
		assertCovers(slot, 400, 300);
		assertEquals(Color.RED, draw(editor).getPixel((int) slot.bounds.centerX(), (int) slot.bounds.centerY()));
	}

	@Test
	public void photoButtonsAskForASlotFirst() {
		CreatePhotoFrameActivity editor = openEditor(2);
		editor.findViewById(R.id.insertPhotoFromGalleryButton).performClick();
		assertEquals("Select a place for photo to be inserted first", ShadowToast.getTextOfLatestToast());
		// Clearing toasts keeps the first message from satisfying the second check.
		ShadowToast.reset();
		editor.findViewById(R.id.insertPhotoFromCameraButton).performClick();
		assertEquals("Select a place for photo to be inserted first", ShadowToast.getTextOfLatestToast());
		// Neither button may start a picker or camera without a selected slot.
		assertNull(shadowOf(editor).getNextStartedActivityForResult());
	}

	/** Taps the slot, then opens the camera, which writes this photo to the file the editor named. */
	static ShadowActivity.IntentForResult takePhoto(CreatePhotoFrameActivity editor, PhotoItem slot, Bitmap photo) throws IOException {
		tap(editor.collageView, slot.bounds.centerX(), slot.bounds.centerY());
		editor.findViewById(R.id.insertPhotoFromCameraButton).performClick();
		ShadowActivity.IntentForResult capture = shadowOf(editor).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
		// 954 is the request code the later result must carry for the editor to use it.
		assertEquals(954, capture.requestCode);
		Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// The camera is told to write to the editor's currentImagePath, and the test writes the
		// photo there before the result arrives.
		assertEquals(CreatePhotoFrameActivity.currentImagePath, output.getPath());
		writePhoto(new File(output.getPath()), photo);
		return capture;
	}

	@Test
	public void cameraPhotoCoversTheTappedSlot() throws Exception {
		CreatePhotoFrameActivity editor = openEditor(2);
		PhotoItem slot = CollageView.photoItems.get(1);
		ShadowActivity.IntentForResult capture = takePhoto(editor, slot, photo(800, 200, Color.GREEN));
		// The result carries no data, so the photo must come from the file the editor named.
		shadowOf(editor).receiveResult(capture.intent, Activity.RESULT_OK, null);
		// At the saved 600x800 size slot 1 is 258 by 400, so a 4:1 photo is shown 1600 by 400 and
		// overhangs sideways.
		assertCovers(slot, 800, 200);
		assertEquals(Color.GREEN, draw(editor).getPixel((int) slot.bounds.centerX(), (int) slot.bounds.centerY()));
	}

	@Test
	public void cameraPhotoForAnEditorRecreatedMeanwhileIsDropped() throws Exception {
		CreatePhotoFrameActivity editor = openEditor(2);
		PhotoItem slot = CollageView.photoItems.get(1);
		takePhoto(editor, slot, photo(800, 200, Color.GREEN));

		// Recreation rebuilds the editor, so the slot is read again from CollageView.photoItems
		// afterwards.
		CreatePhotoFrameActivity recreated = editorController.recreate().get();
		// Delivers the camera result straight to the new instance; the slot must stay empty and
		// draw the empty-slot colour.
		recreated.onActivityResult(954, Activity.RESULT_OK, null);
		slot = CollageView.photoItems.get(1);
		assertNull(slot.displayBitmap);
		assertEquals(0xFFE0E0E0, draw(recreated).getPixel((int) slot.bounds.centerX(), (int) slot.bounds.centerY()));
	}

	@Test
	public void rotateButtonsTurnTheSelectedPhotoAndAreEnabledOnlyWithASelection() throws Exception {
		CreatePhotoFrameActivity editor = openEditor(2);
		// Rotation is disabled while nothing is selected.
		assertFalse(editor.findViewById(R.id.rotateLeftButton).isEnabled());
		// left half red, right half blue
		Bitmap photo = photo(400, 300, Color.RED);
		Canvas canvas = new Canvas(photo);
		canvas.clipRect(200, 0, 400, 300);
		canvas.drawColor(Color.BLUE);
		PhotoItem slot = fillFromGallery(editor, 0, photo);
		assertTrue(editor.findViewById(R.id.rotateLeftButton).isEnabled());
		assertTrue(editor.findViewById(R.id.rotateRightButton).isEnabled());

		// A left turn makes the 400x300 source 300x400 and moves the right half, blue, to the top:
		// (150, 100) is blue and (150, 300) red.
		editor.findViewById(R.id.rotateLeftButton).performClick();
		assertEquals(300, slot.sourceBitmap.getWidth());
		assertEquals(400, slot.sourceBitmap.getHeight());
		assertEquals(300f / 400f, slot.frameRect.width() / slot.frameRect.height(), 0.01);
		assertEquals(Color.BLUE, slot.sourceBitmap.getPixel(150, 100));
		assertEquals(Color.RED, slot.sourceBitmap.getPixel(150, 300));

		// Two right turns after one left leave a net right turn, so the right half, blue, ends at
		// the bottom.
		editor.findViewById(R.id.rotateRightButton).performClick();
		editor.findViewById(R.id.rotateRightButton).performClick();
		assertEquals(Color.RED, slot.sourceBitmap.getPixel(150, 100));
		assertEquals(Color.BLUE, slot.sourceBitmap.getPixel(150, 300));

		RectF frame = CollageView.frame.bounds;
		// Tapping the frame border, off every slot, clears the selection and disables both buttons
		// again.
		tap(editor.collageView, frame.left + 3, frame.top + 3);
		assertFalse(slot.isSelected());
		assertFalse(editor.findViewById(R.id.rotateLeftButton).isEnabled());
		assertFalse(editor.findViewById(R.id.rotateRightButton).isEnabled());
	}

	@Test
	public void selectedPhotoMovesAndGrowsInsideItsSlot() throws Exception {
		CreatePhotoFrameActivity editor = openEditor(2);
		PhotoItem slot = fillFromGallery(editor, 0, photo(400, 300, Color.RED));
		RectF bounds = new RectF(slot.bounds);
		float width = slot.frameRect.width();

		// A pinch scales the shown rect about the slot centre while the slot's own bounds stay
		// put.
		pinch(editor.collageView, bounds.centerX(), bounds.centerY(), 180, 300);
		assertTrue(slot.frameRect.width() > width);
		assertEquals(bounds.centerX(), slot.frameRect.centerX(), 0.5);
		assertEquals(bounds, slot.bounds);
		assertTrue(slot.isSelected());
		// Pinches until the width reaches originalWidth, at most ten times; one more pinch must
		// then change nothing, so growth stops there.
		for (int pinches = 0; pinches < 10 && slot.frameRect.width() < slot.originalWidth; pinches++)
			pinch(editor.collageView, bounds.centerX(), bounds.centerY(), 180, 300);
		float widest = slot.frameRect.width();
		assertTrue(widest >= slot.originalWidth);
		pinch(editor.collageView, bounds.centerX(), bounds.centerY(), 180, 300);
		assertEquals(widest, slot.frameRect.width(), 0.01);

		RectF before = new RectF(slot.frameRect);
		// A drag shifts the shown rect by (40, 20) without resizing it or moving the slot.
		drag(editor.collageView, bounds.centerX(), bounds.centerY(), 40, 20);
		assertEquals(before.left + 40, slot.frameRect.left, 0.5);
		assertEquals(before.top + 20, slot.frameRect.top, 0.5);
		assertEquals(before.width(), slot.frameRect.width(), 0.01);
		assertEquals(bounds, slot.bounds);
		assertTrue(slot.isSelected());
	}

	static File[] savedPages() {
		File dir = new File(Environment.getExternalStorageDirectory(), "Photo Collage");
		// Returns null when the folder does not exist, as File.listFiles does.
		return dir.listFiles((folder, name) -> name.startsWith("photo_frame_") && name.endsWith(".jpg"));
	}

	@Test
	public void saveWritesThePageAtFullSizeAndRewritesItOnTheNextSave() throws Exception {
		CreatePhotoFrameActivity editor = openEditor(2);
		fillFromGallery(editor, 0, photo(400, 300, Color.RED));
		editor.findViewById(R.id.saveButton).performClick();
		assertEquals("Photo Frame Saved", ShadowToast.getTextOfLatestToast());
		assertEquals(1, savedPages().length);
		Bitmap page = BitmapFactory.decodeFile(savedPages()[0].getPath());
		// The page is saved at the frame's 600 by 800 size whatever the screen size.
		assertEquals(600, page.getWidth());
		assertEquals(800, page.getHeight());
		assertColour(FRAME_3_COLOUR, page.getPixel(10, 10));
		// (300, 180) falls in slot 0, which spans 30 to 570 across and 40 to 320 down on the saved
		// page.
		assertColour(Color.RED, page.getPixel(300, 180));
		// (159, 560) is slot 1's centre: halfway between 30 and 288 across and between 360 and 760
		// down. JPEG loses detail, hence the tolerant colour check.
		assertColour(0xFFE0E0E0, page.getPixel(159, 560));

		fillFromGallery(editor, 1, photo(400, 300, Color.GREEN));
		editor.findViewById(R.id.saveButton).performClick();
		// Still one file, now showing the green photo, so the second save rewrites the first file.
		assertEquals(1, savedPages().length);
		assertColour(Color.GREEN, BitmapFactory.decodeFile(savedPages()[0].getPath()).getPixel(159, 560));
	}

	@Test
	public void shareSavesThePageThenOffersItsFile() {
		CreatePhotoFrameActivity editor = openEditor(2);
		// Nothing is filled, yet share saves the page first, so a saved file exists for the
		// stream.
		editor.findViewById(R.id.shareButton).performClick();
		Intent chooser = shadowOf(editor).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/jpg", send.getType());
		Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
		assertEquals(savedPages()[0].getPath(), stream.getPath());
	}

	@Test
	public void saveAndShareReportStorageThatCannotBeWritten() {
		CreatePhotoFrameActivity editor = openEditor(2);
		// Points external storage at a folder that was never made, so writing the page fails.
		ShadowEnvironment.setExternalStorageDirectory(Paths.get(editor.getCacheDir().getPath(), "no-card"));
		editor.findViewById(R.id.saveButton).performClick();
		// Both toasts appear, the denial first and Save Failed last.
		assertTrue(ShadowToast.showedToast("Memory card access denied"));
		assertEquals("Save Failed", ShadowToast.getTextOfLatestToast());
		editor.findViewById(R.id.shareButton).performClick();
		// A failed save means share starts nothing.
		assertNull(shadowOf(editor).getNextStartedActivity());
	}

	@Test
	public void backAsksBeforeLeavingTheEditor() {
		CreatePhotoFrameActivity editor = openEditor(2);
		pressKey(editor, KeyEvent.KEYCODE_BACK);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Exit", shadowOf(dialog).getTitle().toString());
		// The negative button closes the dialog and keeps the editor open.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(dialog.isShowing());
		assertFalse(editor.isFinishing());

		pressKey(editor, KeyEvent.KEYCODE_MENU);
		pressKey(editor, KeyEvent.KEYCODE_VOLUME_UP);
		// The menu and volume keys show no new dialog, so the latest one is still the closed one.
		assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		pressKey(editor, KeyEvent.KEYCODE_BACK);
		// The positive button on a second back press finishes the editor.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(editor.isFinishing());
	}
}
