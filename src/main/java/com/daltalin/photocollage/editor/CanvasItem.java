/*
 * Holds one bitmap placed on the collage view, with a top-left offset and on-screen bounds. The
 * bitmap is drawn either scaled into those bounds or at its native size from the origin. constrain
 * recenters the item on the canvas view and carries along every text item in the editor and every
 * photo in the static CollageView.photoItems list, keeping each at the same distance from this
 * item's top-left corner. getCenter works from offset plus half the bounds size, so offset and
 * bounds must describe the same corner. release drops offset, bounds and editor but leaves bitmap
 * set.
 */
package com.daltalin.photocollage.editor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.RectF;

import com.daltalin.photocollage.CreatePhotoFrameActivity;

public class CanvasItem {
    public Bitmap bitmap;
    public PointF offset;
    public RectF bounds;
    private CollageView editor;

    public CanvasItem(CollageView editor, Bitmap bitmap) {
        this.editor = editor;
        this.bitmap = bitmap;
        // offset and bounds both start at (0,0) so getCenter and bounds agree from the start.
        offset = new PointF(0, 0);
        bounds = new RectF();
        bounds.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
    }

    public void constrain() {
        // remember item positions relative to the canvas so they move with it
        int textItemsLength = editor.textItems.size();
        // Each item's distance from this item's top-left corner is taken before the move and added
        // back afterwards.
        PointF[] textOffsets = new PointF[textItemsLength];
        for (int i = 0; i < textItemsLength; i++) {
            PointF point = new PointF();
            point.x = editor.textItems.get(i).bounds.left - bounds.left;
            point.y = editor.textItems.get(i).bounds.top - bounds.top;
            textOffsets[i] = point;
        }
        int photoItemsLength = CollageView.photoItems.size();
        PointF[] photoOffsets = new PointF[photoItemsLength];
        for (int i = 0; i < photoItemsLength; i++) {
            PointF point = new PointF();
            point.x = CollageView.photoItems.get(i).bounds.left - bounds.left;
            point.y = CollageView.photoItems.get(i).bounds.top - bounds.top;
            photoOffsets[i] = point;
        }
        // Worked case: a 1000x800 canvas view and a 600x400 item at offset (0,0) give a center of
        // (300,200). The offset becomes (200,200) and bounds becomes (200,200,800,600), and a text
        // item whose left edge sat at 50 moves to 250.
        PointF center = getCenter();
        PointF canvasCenter = new PointF((float) (CreatePhotoFrameActivity.canvasView.getWidth() / 2.0), (float) (CreatePhotoFrameActivity.canvasView.getHeight() / 2.0));
        // Each axis is shifted by the signed gap between the two centers; equal centers leave the
        // offset unchanged.
        if (center.x > canvasCenter.x)
            offset.x -= center.x - canvasCenter.x;
        if (center.y > canvasCenter.y)
            offset.y -= center.y - canvasCenter.y;
        if (center.x < canvasCenter.x)
            offset.x += canvasCenter.x - center.x;
        if (center.y < canvasCenter.y)
            offset.y += canvasCenter.y - center.y;
        // bounds keeps its size and takes the new offset as its top-left corner.
        bounds.set(offset.x, offset.y, offset.x + (bounds.right - bounds.left), offset.y + (bounds.bottom - bounds.top));

        for (int i = 0; i < textItemsLength; i++) {
            TextItem textItem = editor.textItems.get(i);
            textItem.bounds.set(offset.x + textOffsets[i].x, offset.y + textOffsets[i].y,
                    offset.x + textOffsets[i].x + (textItem.bounds.right - textItem.bounds.left), offset.y + textOffsets[i].y + (textItem.bounds.bottom - textItem.bounds.top));
            // Text items draw from position, so it is rebuilt from the new bounds plus the item's
            // left bearing.
            textItem.position.set(textItem.bounds.left + textItem.getLeftBearing(), textItem.bounds.top);
        }

        for (int i = 0; i < photoItemsLength; i++) {
            PhotoItem photoItem = CollageView.photoItems.get(i);
            photoItem.bounds.set(offset.x + photoOffsets[i].x, offset.y + photoOffsets[i].y,
                    offset.x + photoOffsets[i].x + (photoItem.bounds.right - photoItem.bounds.left), offset.y + photoOffsets[i].y + (photoItem.bounds.bottom - photoItem.bounds.top));
            photoItem.position.set(photoItem.bounds.left, photoItem.bounds.top);
        }
    }

    public void draw(Canvas canvas) {
        canvas.drawBitmap(bitmap, null, bounds, editor.fillPaint);
    }

    public RectF drawToBounds(Canvas canvas) {
        // Unlike draw, this ignores offset and bounds and returns the native-size rectangle it
        // drew into.
        RectF rectF = new RectF(0,0,bitmap.getWidth(), bitmap.getHeight());
        canvas.drawBitmap(bitmap, null, rectF, editor.fillPaint);
        return rectF;
    }

    public void release() {
        offset = null;
        bounds = null;
        editor = null;
    }

    public int getWidth() {
        return bitmap.getWidth();
    }

    public int getHeight() {
        return bitmap.getHeight();
    }

    public PointF getCenter() {
        PointF point = new PointF();
        // With offset (200,200) and 600x400 bounds the center is (500,400).
        point.x = (float) (offset.x + (bounds.right - bounds.left) / 2.0);
        point.y = (float) (offset.y + (bounds.bottom - bounds.top) / 2.0);
        return point;
    }
}
