/*
 * Opens a SQLite file of frame layouts and turns the rectangles stored for a named frame into
 * photo slots on the collage. The constructor opens the file and puts the handle in a static
 * field, so loadFrames, though static, works only after a FrameDatabase has been constructed.
 * loadFrames queries ten tables, rect_1 to rect_10, one per slot, and converts each stored
 * rectangle from percent of the page into pixels of CollageView.pageBitmap before appending a
 * PhotoItem to CollageView.photoItems. onCreate and onUpgrade do nothing, so this helper creates
 * no tables itself.
 */
package com.daltalin.photocollage.support;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.daltalin.photocollage.editor.CollageView;
import com.daltalin.photocollage.editor.PhotoItem;

public class FrameDatabase extends SQLiteOpenHelper {

	/**
	 * Shared by all callers and replaced each time a FrameDatabase is constructed.
	 */
	public static SQLiteDatabase database;
	/**
	 * Database file name, opened at schema version 1 by the constructor.
	 */
	private static String DBNAME = "collage_app_data.db";

	public FrameDatabase(Context context) {
		super(context, DBNAME, null, 1);
		// Opens the database now, not on first use, so loadFrames can query it right away.
		database = getWritableDatabase();
	}

	// Reads the stored rectangles (in percent of the page) for a frame and adds them as photo items
	public static void loadFrames(String name) {
		// Reused for each of the ten tables; they hold percentages of the page, not pixels.
		double Left;
		double Right;
		double Top;
		double Bottom;

		// Only the first row matching the frame name is read from each table, so a frame has at
		// most one rectangle per slot; with no row, moveToFirst is false and that slot is skipped.
		Cursor c = database.query("rect_1",
				new String[] { "left", "top", "right", "bottom" },
				"frame_name=?", new String[] { name }, null, null, null);

		// Read once for all slots; CollageView.pageBitmap must already exist when this method
		// runs.
		double pageWidth = CollageView.pageBitmap.getWidth();
		double pageHeight = CollageView.pageBitmap.getHeight();

		if (c.moveToFirst()) {
			Left = c.getDouble(c.getColumnIndex("left"));
			Top = c.getDouble(c.getColumnIndex("top"));
			Right = c.getDouble(c.getColumnIndex("right"));
			Bottom = c.getDouble(c.getColumnIndex("bottom"));

			PhotoItem temp = new PhotoItem(CollageView.instance);

			// Percent to pixels: on a 1000 by 800 page, left 10, top 25, right 60, bottom 75 gives
			// the rectangle (100, 200, 600, 600).
			temp.bounds.set((float) (Left * pageWidth / 100),
					(float) (Top * pageHeight / 100),
					(float) (Right * pageWidth / 100),
					(float) (Bottom * pageHeight / 100));
			// The slot number matches the table it came from, here rect_1.
			temp.index = 1;

			// Appended to the shared list, which this method never clears.
			CollageView.photoItems.add(temp);
		}
		// Each cursor is closed before c is reused for the next table.
		c.close();

		c = database.query("rect_2",
				new String[] { "left", "top", "right", "bottom" },
				"frame_name=?", new String[] { name }, null, null, null);
		if (c.moveToFirst()) {
			Left = c.getDouble(c.getColumnIndex("left"));
			Top = c.getDouble(c.getColumnIndex("top"));
			Right = c.getDouble(c.getColumnIndex("right"));
			Bottom = c.getDouble(c.getColumnIndex("bottom"));

			PhotoItem temp = new PhotoItem(CollageView.instance);
			temp.bounds.set((float) (Left * pageWidth / 100),
					(float) (Top * pageHeight / 100),
					(float) (Right * pageWidth / 100),
					(float) (Bottom * pageHeight / 100));
			temp.index = 2;

			CollageView.photoItems.add(temp);
		}
		c.close();

		c = database.query("rect_3",
				new String[] { "left", "top", "right", "bottom" },
				"frame_name=?", new String[] { name }, null, null, null);
		if (c.moveToFirst()) {
			Left = c.getDouble(c.getColumnIndex("left"));
			Top = c.getDouble(c.getColumnIndex("top"));
			Right = c.getDouble(c.getColumnIndex("right"));
			Bottom = c.getDouble(c.getColumnIndex("bottom"));

			// From slot 3 on, a row is added only when all four values are non-zero, so a frame
			// with fewer photos can hold zero rows in the higher tables. Slots 1 and 2 have no
			// such check and are added whenever a row exists.
			if ((Left != 0) && (Top != 0) && (Right != 0) && (Bottom != 0)) {
				PhotoItem temp = new PhotoItem(CollageView.instance);
				temp.bounds.set((float) (Left * pageWidth / 100),
						(float) (Top * pageHeight / 100),
						(float) (Right * pageWidth / 100),
						(float) (Bottom * pageHeight / 100));
				temp.index = 3;
				CollageView.photoItems.add(temp);
			}
		}
		c.close();

		c = database.query("rect_4",
				new String[] { "left", "top", "right", "bottom" },
				"frame_name=?", new String[] { name }, null, null, null);
		if (c.moveToFirst()) {
			Left = c.getDouble(c.getColumnIndex("left"));
			Top = c.getDouble(c.getColumnIndex("top"));
			Right = c.getDouble(c.getColumnIndex("right"));
			Bottom = c.getDouble(c.getColumnIndex("bottom"));

			if ((Left != 0) && (Top != 0) && (Right != 0) && (Bottom != 0)) {
				PhotoItem temp = new PhotoItem(CollageView.instance);
				temp.bounds.set((float) (Left * pageWidth / 100),
						(float) (Top * pageHeight / 100),
						(float) (Right * pageWidth / 100),
						(float) (Bottom * pageHeight / 100));
				temp.index = 4;
				CollageView.photoItems.add(temp);
			}
		}
		c.close();

		c = database.query("rect_5",
				new String[] { "left", "top", "right", "bottom" },
				"frame_name=?", new String[] { name }, null, null, null);
		if (c.moveToFirst()) {
			Left = c.getDouble(c.getColumnIndex("left"));
			Top = c.getDouble(c.getColumnIndex("top"));
			Right = c.getDouble(c.getColumnIndex("right"));
			Bottom = c.getDouble(c.getColumnIndex("bottom"));

			if ((Left != 0) && (Top != 0) && (Right != 0) && (Bottom != 0)) {
				PhotoItem temp = new PhotoItem(CollageView.instance);
				temp.bounds.set((float) (Left * pageWidth / 100),
						(float) (Top * pageHeight / 100),
						(float) (Right * pageWidth / 100),
						(float) (Bottom * pageHeight / 100));
				temp.index = 5;
				CollageView.photoItems.add(temp);
			}
		}
		c.close();

		c = database.query("rect_6",
				new String[] { "left", "top", "right", "bottom" },
				"frame_name=?", new String[] { name }, null, null, null);
		if (c.moveToFirst()) {
			Left = c.getDouble(c.getColumnIndex("left"));
			Top = c.getDouble(c.getColumnIndex("top"));
			Right = c.getDouble(c.getColumnIndex("right"));
			Bottom = c.getDouble(c.getColumnIndex("bottom"));

			if ((Left != 0) && (Top != 0) && (Right != 0) && (Bottom != 0)) {
				PhotoItem temp = new PhotoItem(CollageView.instance);
				temp.bounds.set((float) (Left * pageWidth / 100),
						(float) (Top * pageHeight / 100),
						(float) (Right * pageWidth / 100),
						(float) (Bottom * pageHeight / 100));
				temp.index = 6;
				CollageView.photoItems.add(temp);
			}
		}
		c.close();

		c = database.query("rect_7",
				new String[] { "left", "top", "right", "bottom" },
				"frame_name=?", new String[] { name }, null, null, null);
		if (c.moveToFirst()) {
			Left = c.getDouble(c.getColumnIndex("left"));
			Top = c.getDouble(c.getColumnIndex("top"));
			Right = c.getDouble(c.getColumnIndex("right"));
			Bottom = c.getDouble(c.getColumnIndex("bottom"));

			if ((Left != 0) && (Top != 0) && (Right != 0) && (Bottom != 0)) {
				PhotoItem temp = new PhotoItem(CollageView.instance);
				temp.bounds.set((float) (Left * pageWidth / 100),
						(float) (Top * pageHeight / 100),
						(float) (Right * pageWidth / 100),
						(float) (Bottom * pageHeight / 100));
				temp.index = 7;
				CollageView.photoItems.add(temp);
			}
		}
		c.close();

		c = database.query("rect_8",
				new String[] { "left", "top", "right", "bottom" },
				"frame_name=?", new String[] { name }, null, null, null);
		if (c.moveToFirst()) {
			Left = c.getDouble(c.getColumnIndex("left"));
			Top = c.getDouble(c.getColumnIndex("top"));
			Right = c.getDouble(c.getColumnIndex("right"));
			Bottom = c.getDouble(c.getColumnIndex("bottom"));

			if ((Left != 0) && (Top != 0) && (Right != 0) && (Bottom != 0)) {
				PhotoItem temp = new PhotoItem(CollageView.instance);
				temp.bounds.set((float) (Left * pageWidth / 100),
						(float) (Top * pageHeight / 100),
						(float) (Right * pageWidth / 100),
						(float) (Bottom * pageHeight / 100));
				temp.index = 8;
				CollageView.photoItems.add(temp);
			}
		}
		c.close();

		c = database.query("rect_9",
				new String[] { "left", "top", "right", "bottom" },
				"frame_name=?", new String[] { name }, null, null, null);
		if (c.moveToFirst()) {
			Left = c.getDouble(c.getColumnIndex("left"));
			Top = c.getDouble(c.getColumnIndex("top"));
			Right = c.getDouble(c.getColumnIndex("right"));
			Bottom = c.getDouble(c.getColumnIndex("bottom"));

			if ((Left != 0) && (Top != 0) && (Right != 0) && (Bottom != 0)) {
				PhotoItem temp = new PhotoItem(CollageView.instance);
				temp.bounds.set((float) (Left * pageWidth / 100),
						(float) (Top * pageHeight / 100),
						(float) (Right * pageWidth / 100),
						(float) (Bottom * pageHeight / 100));
				temp.index = 9;
				CollageView.photoItems.add(temp);
			}
		}
		c.close();

		c = database.query("rect_10",
				new String[] { "left", "top", "right", "bottom" },
				"frame_name=?", new String[] { name }, null, null, null);
		if (c.moveToFirst()) {
			Left = c.getDouble(c.getColumnIndex("left"));
			Top = c.getDouble(c.getColumnIndex("top"));
			Right = c.getDouble(c.getColumnIndex("right"));
			Bottom = c.getDouble(c.getColumnIndex("bottom"));

			if ((Left != 0) && (Top != 0) && (Right != 0) && (Bottom != 0)) {
				PhotoItem temp = new PhotoItem(CollageView.instance);
				temp.bounds.set((float) (Left * pageWidth / 100),
						(float) (Top * pageHeight / 100),
						(float) (Right * pageWidth / 100),
						(float) (Bottom * pageHeight / 100));
				temp.index = 10;
				CollageView.photoItems.add(temp);
			}
		}
		c.close();
	}

	/**
	 * Empty: no tables are created when the file is new.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	/**
	 * Empty: a version change leaves the existing tables as they are.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
