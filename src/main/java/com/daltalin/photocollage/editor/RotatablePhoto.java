/*
 * A photo that the user can drag, turn with two fingers and resize inside the collage view. The
 * source bitmap is centered on a square of its longer side. That square is drawn into a larger
 * transparent frame bitmap with a 10% margin, so turning it about the frame's center stays inside
 * the frame. Each draw repaints the frame at the current rotation and stretches it into bounds,
 * and drawTo maps bounds to output coordinates through CollageView.frame and
 * CollageView.scalePercent. onTouch keeps gesture flags across events and shares editor.dragOffset
 * with the other items, and resize acts only while the photo is selected.
 */
package com.daltalin.photocollage.editor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.daltalin.photocollage.CreatePhotoFrameActivity;

public class RotatablePhoto {
    /**
     * Degrees applied about the frame center on each draw; two-finger turns add to it.
     */
    public float rotation;
    /**
     * On a tap, the sticker at index - 1 keeps its selection; at the default of -1 no sticker
     * matches.
     */
    public int index;
    /**
     * photo is the squared source, and frame is the padded bitmap that photo is rotated into on
     * each draw.
     */
    public Bitmap photo, frame;
    public RectF bounds;
    public PointF position;
    /**
     * Limits on the bounds width for resize, in screen pixels.
     */
    public float maxWidth, minWidth;
    public boolean locked;
    private PointF downPoint;
    /**
     * pressed means the touch went down inside bounds, moved means the gesture travelled or
     * turned, and resized means resize ran since the last down; ACTION_UP reads them to tell a tap
     * from a drag.
     */
    private boolean pressed, moved, selected, resized;
    private Canvas canvas;
    private RectF srcRect;
    private CollageView editor;
    /**
     * The last two-finger positions; (0,0) means none recorded, so the first move after a second
     * finger only records them.
     */
    private PointF pointer1, pointer2;
    private boolean multiTouch;

    public RotatablePhoto(CollageView editor, Bitmap bitmap) {
        pressed = moved = selected = resized = false;
        rotation = 0;
        index = -1;
        multiTouch = false;
        locked = false;
        this.editor = editor;
        int width, height;
        // The square takes the longer side; equal sides fall to the else branch and use the
        // height.
        if (bitmap.getWidth() > bitmap.getHeight()) {
            width = bitmap.getWidth();
            height = bitmap.getWidth();
        } else {
            width = bitmap.getHeight();
            height = bitmap.getHeight();
        }
        // center the photo on a square bitmap of its longer side
        Bitmap square = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas squareCanvas = new Canvas(square);
        // For 400x300 the photo is drawn 50 px down on a 400 square; for 300x400 it is drawn 50 px
        // right.
        if (bitmap.getWidth() > bitmap.getHeight()) {
            squareCanvas.drawBitmap(bitmap, 0, (bitmap.getWidth() - bitmap.getHeight()) / 2, editor.fillPaint);
        } else {
            squareCanvas.drawBitmap(bitmap, (bitmap.getHeight() - bitmap.getWidth()) / 2, 0, editor.fillPaint);
        }
        photo = square;
        // the frame leaves a 10% margin on every side so the rotated photo fits
        frame = Bitmap.createBitmap(width + (width * 20) / 100, width + (width * 20) / 100, Bitmap.Config.ARGB_8888);
        // Inset by 10% of width: for width 400 the frame is 480 square and srcRect is
        // (40,40,440,440).
        srcRect = new RectF(((width * 10) / 100), ((width * 10) / 100), width + ((width * 10) / 100), width + ((width * 10) / 100));
        canvas = new Canvas(frame);
        canvas.drawBitmap(photo, null, srcRect, editor.fillPaint);
        PointF frameCenter = CollageView.frame.getCenter();
        // bounds is centered on the frame center with a half-size of width/2 plus 10%: for width
        // 400 that is 240, a 480 square matching the frame bitmap; width / 2 is integer division.
        bounds = new RectF((frameCenter.x - (width / 2 + (width * 10) / 100)), (frameCenter.y - (width / 2 + (width * 10) / 100)), (frameCenter.x + (width / 2 + (width * 10) / 100)),
                (frameCenter.y + (width / 2 + (width * 10) / 100)));
        position = new PointF(bounds.left, bounds.top);
        downPoint = new PointF();
        // maxWidth is 120% of the bitmap's own width, 480 for a 400-wide photo, while minWidth is
        // a fixed 50 px.
        maxWidth = bitmap.getWidth() + (bitmap.getWidth() * 20) / 100;
        minWidth = 50;
        
        pointer1 = new PointF(0, 0);
        pointer2 = new PointF(0, 0);
    }

    /**
     * Both bitmaps are freed and every reference dropped, so the item must not be drawn or touched
     * afterwards.
     */
    public void recycle() {
        if (photo != null) {
            photo.recycle();
            photo = null;
        }
        if (frame != null) {
            frame.recycle();
            frame = null;
        }
        position = null;
        bounds = null;
        downPoint = null;
        pointer1 = null;
        pointer2 = null;
        canvas = null;
        srcRect = null;
        editor = null;
    }

    public void draw(Canvas canvas) {
        // Past ±360 the rotation snaps to 0 rather than wrapping, so 370 becomes 0, not 10.
        if (rotation > 360 || rotation < -360) {
            rotation = 0;
        }
        // The frame is cleared and the unrotated photo redrawn at the full angle each time, so
        // turns never pile up in the bitmap; save and restore keep the rotate off later draws.
        this.canvas.save();
        this.canvas.rotate(rotation, frame.getWidth() / 2, frame.getHeight() / 2);
        this.canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        this.canvas.drawBitmap(photo, null, srcRect, editor.fillPaint);
        this.canvas.restore();
        // The frame bitmap is stretched into bounds, so resize only has to change bounds.
        canvas.drawBitmap(frame, null, bounds, editor.fillPaint);
        if (selected)
            canvas.drawRect(bounds, editor.outlinePaint);
    }

    public void drawTo(Canvas canvas, RectF viewRect) {
        // Example: bounds.left 150 with a frame offset of 50 at scalePercent 200 gives 50, and a
        // 480-wide bounds becomes 240 wide.
        PointF frameOffset = new PointF((100 * (bounds.left - CollageView.frame.offset.x)) / CollageView.scalePercent,
                (100 * (bounds.top - CollageView.frame.offset.y)) / CollageView.scalePercent);
        RectF dstRect = new RectF(frameOffset.x, frameOffset.y, frameOffset.x + (100 * (bounds.right - bounds.left)) / CollageView.scalePercent, frameOffset.y
                + (100 * (bounds.bottom - bounds.top)) / CollageView.scalePercent);
        canvas.drawBitmap(frame, null, dstRect, editor.fillPaint);
    }

    public boolean onTouch(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pressed = moved = resized = false;
                // A touch outside bounds leaves pressed false, so the move and up branches ignore
                // this photo for the rest of the gesture.
                if (bounds.contains(x, y)) {
                    pressed = true;
                    downPoint.set(x, y);
                    if (selected) {
                        // The drag offset is taken only when the photo is already selected, so the
                        // first tap selects it and a later press drags it.
                        editor.dragOffset.set(x - position.x, y - position.y);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // A press that never moved is a tap: it selects this photo and clears selection on
                // every text item, every photo item and every sticker except the one at index - 1.
                if (pressed && !moved) {
                    selected = true;
                    CreatePhotoFrameActivity.rotateLeftButton.setEnabled(false);
                    CreatePhotoFrameActivity.rotateRightButton.setEnabled(false);
                   
                    int textItemLength = editor.textItems.size();
                    for (int j = 0; j < textItemLength; j++) {
                        editor.textItems.get(j).setSelected(false);
                    }
                    int stickerItemLength = editor.stickerItems.size();
                    for (int j = 0; j < stickerItemLength; j++) {
                        if (j != index - 1)
                            editor.stickerItems.get(j).setSelected(false);
                    }
                    int photoItemsLength = CollageView.photoItems.size();
                    for (int j = 0; j < photoItemsLength; j++) {
                        CollageView.photoItems.get(j).setSelected(false);
                    }
                    editor.textActive = false;
                    editor.stickerActive = true;
                    editor.photoActive = false;
                    CollageView.selectedIndex = -1;
                } else if (selected && pressed && moved || resized) {

                } else
                    selected = false;
                
                // Clearing the pointers makes the next two-finger gesture start by recording fresh
                // positions.
                pointer1.set(0, 0);
                pointer2.set(0, 0);
                multiTouch = false;
                
                break;
            case MotionEvent.ACTION_MOVE:
                // One finger drags: position follows the finger by the stored offset, and bounds
                // moves with it at the same size.
                if (pressed && selected && !multiTouch) {
                    position.set(x - editor.dragOffset.x, y - editor.dragOffset.y);
                    bounds.set(position.x, position.y, position.x + (bounds.right - bounds.left), position.y + (bounds.bottom - bounds.top));
                } else if (selected && multiTouch) {
                    // A pointer coordinate of exactly 0 counts as not recorded and skips the turn
                    // for that move.
                    if (multiTouch && pointer1.x != 0 && pointer1.y != 0 && pointer2.x != 0 && pointer2.y != 0) {
                        double angle1 = Math.atan2(pointer1.y - pointer2.y, pointer1.x - pointer2.x);
                        double angle2 = angle1;
                        // If the second pointer is gone, getX(1) throws and angle2 stays angle1,
                        // so the item does not turn.
                        try {
                            angle2 = Math.atan2(
                                    event.getY(0) - event.getY(1),
                                    event.getX(0) - event
                                            .getX(1));
                        } catch (IllegalArgumentException e) {
                            
                        }
                        // ignore jumps of more than 10 degrees between two moves
                        if ((Math.toDegrees(angle1 - angle2) > 10)
                                || (Math.toDegrees(angle1 - angle2) < -10)) {

                        } else {
                            rotation = (float) (rotation - Math.toDegrees(angle1 - angle2));
                        }

                    }
                    if (multiTouch) {
                        try {
                        pointer1.set(event.getX(0), event.getY(0));
                        pointer2.set(event.getX(1), event.getY(1));
                        } catch (IllegalArgumentException e){
                            
                        }
                    }
                    // Marking the photo pressed and moved stops ACTION_UP from treating the
                    // two-finger gesture as a tap.
                    pressed = true;
                    moved = true;
                }
                // Either axis must change by more than 3 px; a (10,2) drag counts as moved.
                if (Math.abs(downPoint.x - x) > 3 || Math.abs(downPoint.y - y) > 3)
                    moved = true;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // This is set by a second finger and cleared only on ACTION_UP, so the rest of the
                // gesture turns the photo instead of dragging it.
                multiTouch = true;
                break;
            default:
                break;
        }
        // The caller learns whether this photo is selected after the event.
        return selected;
    }

    public boolean resize(boolean bigger) {
        if (selected) {
            // scale is the 5 px width step as a percent of the current width, so the height
            // changes by the same proportion: a 200x100 bounds gets scale 2.5 and becomes
            // 205x102.5, with the top-left corner fixed.
            float scale = 5 / (bounds.right - bounds.left) * 100;
            if (bigger && bounds.right - bounds.left < maxWidth) {
                bounds.set(bounds.left, bounds.top, bounds.right + 5, bounds.bottom + scale / 100 * (bounds.bottom - bounds.top));
            } else if (!bigger && bounds.right - bounds.left > minWidth) {
                bounds.set(bounds.left, bounds.top, bounds.right - 5, bounds.bottom - scale / 100 * (bounds.bottom - bounds.top));
            }
            // resized is set even when a limit blocked the change, so the selection survives the
            // next ACTION_UP.
            resized = true;
        }
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean getSelected() {
        return selected;
    }
}
