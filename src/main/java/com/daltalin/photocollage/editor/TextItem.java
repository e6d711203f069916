/*
 * A block of wrapped text on the collage view that can be tapped to select it, dragged, and
 * resized by font size. A StaticLayout wrapped at wrapWidth renders the text. bounds is the
 * layout's box widened on each side by leftBearing, the measured width of the glyph "a", and
 * position, where drawing starts, is bounds.left plus leftBearing. measure centers the box on
 * CollageView.frame, updateBounds resizes it around its current top-left corner, and drawTo scales
 * size, place and wrap width by 100 / CollageView.scalePercent for output. Touch handling follows
 * RotatablePhoto, sharing editor.dragOffset and the selection flags of the other items.
 */
package com.daltalin.photocollage.editor;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.MotionEvent;

import com.daltalin.photocollage.CreatePhotoFrameActivity;

public class TextItem {
    public TextPaint paint;
    public PointF position;
    public RectF bounds;
    public String text;
    /**
     * Wrap width in screen pixels, set to the frame width at construction.
     */
    public int wrapWidth;
    /**
     * The floor for shrinking in resize; growing has no ceiling.
     */
    public float minTextSize;
    public int fontIndex = 18;
    public StaticLayout layout;
    /**
     * On a tap, the text item at index - 1 keeps its selection; at the default of -1 none matches.
     */
    public int index;
    /**
     * The width of "a" at the current size, used as padding on each side of bounds and as
     * position's offset from bounds.left.
     */
    private int leftBearing;
    private PointF downPoint;
    private boolean pressed, moved, selected, resized;
    private CollageView editor;

    public TextItem(CollageView editor) {
        // bounds and position stay empty until measure or updateBounds runs.
        text = "";
        pressed = moved = selected = resized = false;
        minTextSize = 20;
        index = -1;
        this.editor = editor;
        paint = new TextPaint();
        paint.setColor(Color.WHITE);
        paint.setTextSize(50);
        paint.setAntiAlias(true);
        // The font asset is loaded once per item and must exist under assets, or createFromAsset
        // fails.
        Typeface font = Typeface.createFromAsset(editor.activity.getAssets(), "fonts/delicious_heavy.otf");
        paint.setTypeface(font);
        bounds = new RectF();
        position = new PointF();
        downPoint = new PointF();
        // CollageView.frame must exist before any text item is built.
        wrapWidth = CollageView.frame.getWidth();
    }

    public void measure() {
        // The frame's center, which the measured box is centered on.
        PointF offset = new PointF((float) (CollageView.frame.offset.x + CollageView.frame.getWidth() / 2.0), (float) (CollageView.frame.offset.y + CollageView.frame.getHeight() / 2.0));
        Rect rect = new Rect();
        paint.getTextBounds("a", 0, "a".length(), rect);
        leftBearing = rect.right - rect.left;
        paint.getTextBounds(text, 0, text.length(), rect);
        layout = new StaticLayout(text, paint, wrapWidth, Layout.Alignment.ALIGN_NORMAL, 1, 0, false);
        // Only rect.left and rect.top of the text bounds are kept: the width is wrapWidth plus
        // leftBearing on each side and the height is the layout's. Example: wrapWidth 600,
        // leftBearing 20 and layout height 100 on a frame centered at (400,300) give bounds
        // (80,250,720,350) and position (100,250).
        rect.set(rect.left - leftBearing, rect.top, rect.left + wrapWidth + leftBearing, rect.top + layout.getHeight());
        bounds.set(rect);
        bounds.set(offset.x - (bounds.right - bounds.left) / 2, offset.y - (bounds.bottom - bounds.top) / 2, offset.x + (bounds.right - bounds.left) / 2, offset.y
                + (bounds.bottom - bounds.top) / 2);
        position.set(bounds.left + leftBearing, bounds.top);
    }

    public void draw(Canvas canvas) {
        // The layout is rebuilt on each draw so changes to text or paint show without a separate
        // update.
        layout = new StaticLayout(text, paint, wrapWidth, Layout.Alignment.ALIGN_NORMAL, 1, 0, false);
        canvas.save();
        canvas.translate(position.x, position.y);
        layout.draw(canvas);
        canvas.restore();
        if (selected)
            canvas.drawRect(bounds, editor.outlinePaint);
    }

    public void drawTo(Canvas canvas, RectF viewRect) {
        // Screen to output: 300 less a frame offset of 100, at scalePercent 50, gives 400.
        PointF drawPos = new PointF((float)((double) ((bounds.left - CollageView.frame.offset.x) * 100) / (double) CollageView.scalePercent), (float)((double) ((bounds.top - 
                CollageView.frame.offset.y) * 100) / (double) CollageView.scalePercent));
        // viewRect's corner is added, and leftBearing is scaled like the other distances so the
        // text keeps its on-screen offset.
        drawPos.set((float) (viewRect.left + drawPos.x + (double)(leftBearing * 100) / (double) CollageView.scalePercent), viewRect.top + drawPos.y);
        float size = paint.getTextSize();
        // temporarily scale the text to the output size
        paint.setTextSize((float) ((double) (paint.getTextSize() * 100) / (double) CollageView.scalePercent));
        // Scaling the wrap width as well keeps the line breaks the same as on screen.
        layout = new StaticLayout(text, paint, (int)((double) (wrapWidth * 100) / (double)CollageView.scalePercent), Layout.Alignment.ALIGN_NORMAL, 1, 0, false);
        canvas.save();
        canvas.translate(drawPos.x, drawPos.y);
        layout.draw(canvas);
        canvas.restore();
        paint.setTextSize(size);
    }

    public boolean onTouch(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pressed = moved = resized = false;
                // A touch outside bounds leaves pressed false, so this item ignores the rest of
                // the gesture.
                if (bounds.contains(x, y)) {
                    pressed = true;
                    downPoint.set(x, y);
                    if (selected)
                        editor.dragOffset.set(x - bounds.left, y - bounds.top);
                }
                break;
            case MotionEvent.ACTION_UP:
                // A tap selects this text, clears selection on other text items except the one at
                // index - 1 and on every sticker and photo, then switches the editor to text mode.
                if (pressed && !moved) {
                    selected = true;
                    CreatePhotoFrameActivity.rotateLeftButton.setEnabled(false);
                    CreatePhotoFrameActivity.rotateRightButton.setEnabled(false);
                    int textItemLength = editor.textItems.size();
                    for (int j = 0; j < textItemLength; j++) {
                        if (j != index - 1)
                            editor.textItems.get(j).setSelected(false);
                    }
                    int stickerItemLength = editor.stickerItems.size();
                    for (int i = 0; i < stickerItemLength; i++) {
                        editor.stickerItems.get(i).setSelected(false);
                    }
                    int photoItemsLength = CollageView.photoItems.size();
                    for (int j = 0; j < photoItemsLength; j++) {
                        CollageView.photoItems.get(j).setSelected(false);
                    }
                    editor.textActive = true;
                    editor.stickerActive = false;
                    editor.photoActive = false;
                    CollageView.selectedIndex = -1;
                } else if (selected && pressed && moved || resized) {

                } else
                    selected = false;
                
                break;
            case MotionEvent.ACTION_MOVE:
                if (pressed && selected) {
                    // bounds keeps its size, and position follows with the same leftBearing
                    // offset.
                    bounds.set(x - editor.dragOffset.x, y - editor.dragOffset.y, x - editor.dragOffset.x + (bounds.right - bounds.left), y - editor.dragOffset.y
                            + (bounds.bottom - bounds.top));
                    position.set(bounds.left + leftBearing, bounds.top);
                }
                // Either axis must change by more than 3 px for the touch to count as moved.
                if (Math.abs(downPoint.x - x) > 3 || Math.abs(downPoint.y - y) > 3)
                    moved = true;
                break;
            default:
                break;
        }
        return selected;
    }

    public boolean resize(boolean bigger) {
        if (selected) {
            // One unit of text size per call; shrinking stops once the size is at or below
            // minTextSize, so from 50 it halts at 20.
            if (bigger) {
                paint.setTextSize(paint.getTextSize() + 1);
            } else if (paint.getTextSize() > minTextSize) {
                paint.setTextSize(paint.getTextSize() - 1);
            }
            // updateBounds keeps the top-left corner, so the box grows and shrinks to the right
            // and down.
            updateBounds();
            resized = true;
        }
        return selected;
    }

    public void updateBounds() {
        Rect rect = new Rect();
        paint.getTextBounds("a", 0, "a".length(), rect);
        leftBearing = rect.right - rect.left;
        paint.getTextBounds(text, 0, text.length(), rect);
        layout = new StaticLayout(text, paint, wrapWidth, Layout.Alignment.ALIGN_NORMAL, 1, 0, false);
        rect.set(rect.left - leftBearing, rect.top, rect.left + wrapWidth + leftBearing, rect.top + layout.getHeight());
        // Unlike measure, the box keeps its current top-left corner and takes only the new width
        // and height.
        bounds.set(bounds.left, bounds.top, bounds.left + (rect.right - rect.left), bounds.top + (rect.bottom - rect.top));
        position.set(bounds.left + leftBearing, bounds.top);
    }

    public int getLeftBearing() {
        return leftBearing;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean getSelected() {
        return selected;
    }

    /**
     * Drops every reference, so the item cannot be drawn, measured or touched afterwards.
     */
    public void recycle() {
        text = null;
        paint = null;
        position = null;
        bounds = null;
        layout = null;
        downPoint = null;
        editor = null;
    }
}
