/*
 * Robolectric tests of text items in the collage editor, CreatePhotoFrameActivity with its
 * CollageView, on a screen taller than the frame. openTextDialog picks an entry from the text
 * options menu and returns the latest dialog, type fills its text field and clicks a button, and
 * insertText chains the two and returns the newest entry of collageView.textItems. Style options
 * come from the text style menu and act on the selected text only: a font list, a wrap-width seek
 * bar, and a colour picker whose sliders are found through sliders(). The static CollageView.frame
 * bounds and offset, together with scalePercent, relate what the editor shows to the saved bitmap.
 */
package com.daltalin.photocollage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;

import com.daltalin.photocollage.editor.CollageView;
import com.daltalin.photocollage.editor.TextItem;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** On a screen taller than the frames, so that the fitted frame sits below the top of the canvas. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w320dp-h600dp")
public class TextTest extends AppTest {

	static Dialog openTextDialog(CreatePhotoFrameActivity editor, int itemId) {
		// chooseFromMenu returns false for edit and delete while no text exists, so asserting true
		// requires the chosen option to have been taken.
		assertTrue(chooseFromMenu(editor, R.id.textOptionsButton, itemId));
		return ShadowDialog.getLatestDialog();
	}

	static void type(Dialog dialog, String text, int buttonId) {
		EditText field = (EditText) dialog.findViewById(R.id.editText);
		field.setText(text);
		dialog.findViewById(buttonId).performClick();
	}

	static TextItem insertText(CreatePhotoFrameActivity editor, String text) {
		type(openTextDialog(editor, R.id.menu_insert_text), text, R.id.doneButton);
		ArrayList<TextItem> texts = editor.collageView.textItems;
		// New text is appended, so the last element is the item just inserted.
		return texts.get(texts.size() - 1);
	}

	@Test
	public void insertAddsTheTextSelectedAtTheFrameCentre() {
		CreatePhotoFrameActivity editor = openEditor(2);
		// A top below 0 shows the tall screen pushed the frame down, so the centre checks below
		// test placement relative to the frame, not to the canvas origin.
		assertTrue(CollageView.frame.bounds.top > 0);
		assertFalse(chooseFromMenu(editor, R.id.textOptionsButton, R.id.menu_edit_text));
		assertFalse(chooseFromMenu(editor, R.id.textOptionsButton, R.id.menu_delete_text));

		Dialog dialog = openTextDialog(editor, R.id.menu_insert_text);
		type(dialog, "Hello", R.id.doneButton);
		assertFalse(dialog.isShowing());
		TextItem item = editor.collageView.textItems.get(0);
		assertEquals("Hello", item.text);
		assertTrue(item.getSelected());
		// Two pixels of tolerance absorb rounding of the measured text bounds.
		assertEquals(CollageView.frame.bounds.centerX(), item.bounds.centerX(), 2);
		assertEquals(CollageView.frame.bounds.centerY(), item.bounds.centerY(), 2);
	}

	@Test
	public void blankTextIsRefusedAndCancelChangesNothing() {
		CreatePhotoFrameActivity editor = openEditor(2);
		Dialog dialog = openTextDialog(editor, R.id.menu_insert_text);
		// Whitespace and newlines alone count as blank: the toast shows and the dialog stays open
		// so the user can retype, and Cancel then discards even typed text.
		type(dialog, "  \n ", R.id.doneButton);
		assertEquals("Please enter some text", ShadowToast.getTextOfLatestToast());
		assertTrue(dialog.isShowing());
		type(dialog, "Hello", R.id.cancelButton);
		assertFalse(dialog.isShowing());
		assertTrue(editor.collageView.textItems.isEmpty());
	}

	@Test
	public void editReplacesAndDeleteRemovesTheSelectedText() {
		CreatePhotoFrameActivity editor = openEditor(2);
		TextItem first = insertText(editor, "First");
		TextItem second = insertText(editor, "Second");
		// Inserting a second text deselects the first; the edit dialog is prefilled from the
		// selected text and Done changes only that item.
		assertFalse(first.getSelected());

		Dialog dialog = openTextDialog(editor, R.id.menu_edit_text);
		EditText field = (EditText) dialog.findViewById(R.id.editText);
		assertEquals("Second", field.getText().toString());
		type(dialog, "Changed", R.id.doneButton);
		assertEquals("Changed", second.text);
		assertEquals("First", first.text);

		// Delete removes the selected item from both textItems and allItems, keeping the
		// unselected one.
		assertTrue(chooseFromMenu(editor, R.id.textOptionsButton, R.id.menu_delete_text));
		assertEquals(1, editor.collageView.textItems.size());
		assertEquals(first, editor.collageView.textItems.get(0));
		assertFalse(editor.collageView.allItems.contains(second));
	}

	@Test
	public void styleOptionsNeedASelectedText() {
		CreatePhotoFrameActivity editor = openEditor(2);
		int[] options = { R.id.menu_set_font, R.id.menu_set_width, R.id.menu_set_color };
		for (int option : options) {
			// Resetting before each option ensures the toast and the absent dialog belong to this
			// choice.
			ShadowToast.reset();
			ShadowDialog.reset();
			chooseFromMenu(editor, R.id.textStyleButton, option);
			assertEquals("Please select some text to use this option", ShadowToast.getTextOfLatestToast());
			assertNull(ShadowDialog.getLatestDialog());
		}
	}

	@Test
	public void fontListSetsTheTappedTypefaceOnTheSelectedText() {
		CreatePhotoFrameActivity editor = openEditor(2);
		TextItem item = insertText(editor, "Hello");
		chooseFromMenu(editor, R.id.textStyleButton, R.id.menu_set_font);
		Dialog dialog = ShadowDialog.getLatestDialog();
		ListView list = (ListView) dialog.findViewById(R.id.listView);
		// 39 fonts are listed; building every row makes a row that fails to build fail the test.
		assertEquals(39, list.getCount());
		for (int i = 0; i < list.getCount(); i++)
			list.getAdapter().getView(i, null, list);

		list.performItemClick(null, 35, 35);
		// Typefaces are compared by the width they give "Hello", on a copy of the item's paint so
		// only the typeface differs; row 35 must apply fonts/tindogIt.ttf and record index 35.
		Paint expected = new Paint(item.paint);
		expected.setTypeface(Typeface.createFromAsset(editor.getAssets(), "fonts/tindogIt.ttf"));
		assertEquals(expected.measureText("Hello"), item.paint.measureText("Hello"), 0.01);
		assertEquals(35, item.fontIndex);
		assertFalse(dialog.isShowing());
	}

	@Test
	public void widthSliderSetsTheWrapWidthOfTheSelectedText() {
		CreatePhotoFrameActivity editor = openEditor(2);
		TextItem item = insertText(editor, "Hello there, a line that wraps");
		chooseFromMenu(editor, R.id.textStyleButton, R.id.menu_set_width);
		SeekBar seekBar = (SeekBar) ShadowDialog.getLatestDialog().findViewById(R.id.seekbar);
		// The slider ranges up to the frame's width in whole pixels and starts at the item's wrap
		// width.
		assertEquals((int) CollageView.frame.bounds.width(), seekBar.getMax());
		assertEquals(item.wrapWidth, seekBar.getProgress());

		float height = item.bounds.height();
		// Setting progress updates wrapWidth at once; a 100-pixel wrap breaks this long text into
		// more lines, so its bounds grow taller.
		seekBar.setProgress(100);
		assertEquals(100, item.wrapWidth);
		assertTrue(item.bounds.height() > height);
	}

	static SeekBar[] sliders(AlertDialog dialog) {
		// AlertDialog puts the setView content into the frame with id custom; its child 0 is the
		// picker's layout, whose child 0 is the preview and children 1 to 3 are the red, green and
		// blue sliders.
		android.view.ViewGroup layout = (android.view.ViewGroup) ((android.view.ViewGroup) dialog.findViewById(android.R.id.custom)).getChildAt(0);
		return new SeekBar[] { (SeekBar) layout.getChildAt(1), (SeekBar) layout.getChildAt(2), (SeekBar) layout.getChildAt(3) };
	}

	@Test
	public void colourPickerStartsAtTheTextColourAndOkSetsThePickedOne() {
		CreatePhotoFrameActivity editor = openEditor(2);
		TextItem item = insertText(editor, "Hello");
		// Cancel first: the second picker still starts at white.
		for (int button : new int[] { DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE }) {
			chooseFromMenu(editor, R.id.textStyleButton, R.id.menu_set_color);
			AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
			SeekBar[] rgb = sliders(picker);
			assertEquals(Color.WHITE, Color.rgb(rgb[0].getProgress(), rgb[1].getProgress(), rgb[2].getProgress()));
			// Red stays 255 from white, so OK must give rgb(255, 128, 0); the cancelled pass must
			// leave the colour white.
			rgb[1].setProgress(128);
			rgb[2].setProgress(0);
			picker.getButton(button).performClick();
			idle();
		}
		assertEquals(Color.rgb(255, 128, 0), item.paint.getColor());
	}

	@Test
	public void selectedTextMovesAndResizesWithAPinch() {
		CreatePhotoFrameActivity editor = openEditor(2);
		TextItem item = insertText(editor, "Hello");
		RectF start = new RectF(item.bounds);
		// Dragging from the text's centre by (40, 20) must move its bounds by the same amount,
		// within half a pixel.
		drag(editor.collageView, start.centerX(), start.centerY(), 40, 20);
		assertEquals(start.left + 40, item.bounds.left, 0.5);
		assertEquals(start.top + 20, item.bounds.top, 0.5);

		float size = item.paint.getTextSize();
		// The pinch goes from 180 to 300, so the size must grow, and the text stays selected.
		pinch(editor.collageView, item.bounds.centerX(), item.bounds.centerY(), 180, 300);
		assertTrue(item.paint.getTextSize() > size);
		assertTrue(item.getSelected());
	}

	/** Bounds of the pure green pixels. */
	static Rect green(Bitmap bitmap) {
		// Starts as an inverted rect and grows with each union; with no green pixel right stays
		// -1, which the save test rules out.
		Rect found = new Rect(bitmap.getWidth(), bitmap.getHeight(), -1, -1);
		for (int y = 0; y < bitmap.getHeight(); y++)
			for (int x = 0; x < bitmap.getWidth(); x++) {
				int pixel = bitmap.getPixel(x, y);
				// Thresholds accept antialiased edge pixels that are mostly green rather than only
				// exact 0xFF00FF00.
				if (Color.green(pixel) > 200 && Color.red(pixel) < 60 && Color.blue(pixel) < 60)
					found.union(x, y);
			}
		return found;
	}

	@Test
	public void savedPageShowsTheTextWhereTheEditorShowsIt() {
		CreatePhotoFrameActivity editor = openEditor(2);
		TextItem item = insertText(editor, "Hello");
		item.paint.setColor(Color.GREEN);
		Rect shown = green(draw(editor));
		editor.findViewById(R.id.saveButton).performClick();
		Rect saved = green(editor.collageView.renderedBitmap);
		assertNotEquals(-1, saved.right);
		// The saved bitmap is 100/scalePercent times the shown frame, so shown positions lose the
		// frame offset, then scale; for example, scalePercent 50, shown left 110 and offset 10
		// give saved left 200, within 4 pixels.
		float scale = 100 / CollageView.scalePercent;
		assertEquals((shown.left - CollageView.frame.offset.x) * scale, saved.left, 4);
		assertEquals((shown.top - CollageView.frame.offset.y) * scale, saved.top, 4);
	}
}
