/*
 * Represents one photo in the collage. bounds is its fixed slot on screen and frameRect is where
 * the image sits, so dragging, pinching and rotating change frameRect and repaint sourceBitmap
 * through the canvas field at frameRect's offset from the slot's top-left. CollageView.onDraw
 * steps each item through the mainPass/overlayPass flags so draw renders displayBitmap below the
 * frame and the selection outline above it, while drawInRect maps the same bounds to page
 * coordinates. canvas must be assigned before a photo with a bitmap is dragged, scaled or rotated.
 */
package com.daltalin.photocollage.editor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.daltalin.photocollage.CreatePhotoFrameActivity;

public class PhotoItem {

    public Bitmap sourceBitmap;
    public Bitmap displayBitmap;
    public Canvas canvas;

    public PointF position;
    public RectF bounds;
    private PointF touchDown;
    /**
     * Placement of the image in screen coordinates; its offset from the top-left of bounds is
     * where sourceBitmap is painted onto canvas.
     */
    public RectF frameRect;

    private boolean pressed = false;
    private boolean moved = false;
    private boolean selected = false;
    private boolean scaled = false;

    /**
     * Pending turn in degrees; applyRotation bakes it into sourceBitmap and resets it to 0.
     */
    public int rotation = 0;

    private boolean firstDraw = true;
    public boolean overlayPass = false;
    public boolean mainPass = true;

    private CollageView m_page;

    public int index = -1;

    /**
     * minWidth is the lower width limit that scaleBy shrinks to. originalWidth is the upper limit
     * it grows to.
     */
    public float minWidth; // width limits used by scaleBy
    public float originalWidth;

    public PhotoItem( CollageView page )
    {
        m_page = page;

        position = new PointF();
        bounds = new RectF();
        touchDown = new PointF();
        frameRect = new RectF();
    }

    /**
     * Replaces sourceBitmap with a copy turned through a Matrix. A 90-degree turn swaps width and
     * height, so a 400x300 bitmap becomes 300x400.
     */
    private void applyRotation()
    {
        // create a new bitmap with rotation applied and replace
        // the current bitmap with it. Only rotates in 90 degree
        // steps so works well with bitmaps since they don't have
        // an inherent rotation attribute
        Matrix matrix = new Matrix();
        matrix.postRotate(rotation);

        sourceBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight(), matrix, true);
        System.gc();

        // reset the rotation amount, as it's already applied to
        // bitmap we don't need it except in the case of rotating
        // again later.
        rotation = 0;
    }

    public void recycle()
    {
        canvas = null;

        if ( sourceBitmap != null )
        {
            sourceBitmap.recycle();
            sourceBitmap = null;
        }

        if ( displayBitmap != null )
        {
            displayBitmap.recycle();
            displayBitmap = null;
        }

        position = null;
        bounds = null;
        frameRect = null;
        touchDown = null;

        m_page = null;
    }

    /**
     * Draws nothing while mainPass is true. With mainPass false, it draws displayBitmap into
     * bounds when overlayPass is set, or else the selection outline if selected. The first overlay
     * draw takes originalWidth from the source width and sets minWidth to 50.
     */
    public void draw(Canvas canvas)
    {
        if ( mainPass == false )
        {
            // draw overlay onto main canvas
            if ( overlayPass == true )
            {
                if ( sourceBitmap != null )
                {
                    if ( firstDraw )
                    {
                        originalWidth = sourceBitmap.getWidth();
                        minWidth = 50;
                        firstDraw = false;
                    }
                    canvas.drawBitmap(displayBitmap, null, bounds, m_page.fillPaint);
                }
            }
            else // draw selection rectangle on main canvas
            {
                if ( selected )
                {
                    // draw selection rect
                    m_page.fillPaint.setColor(Color.RED);
                    // The shared paint is switched to a red stroke for the outline and then set
                    // back to the gray fill it was built with.
                    m_page.fillPaint.setStyle(Paint.Style.STROKE);

                    canvas.drawRect(bounds, m_page.fillPaint);

                    m_page.fillPaint.setColor(Color.GRAY);
                    m_page.fillPaint.setStyle(Paint.Style.FILL);
                }
            }
        }
    }

    /**
     * Maps screen bounds to page coordinates by subtracting the frame's offset and dividing by
     * scalePercent/100. With bounds.left 220, offset.x 20 and scalePercent 50, the photo starts at
     * x 400, and a 100-pixel width becomes 200.
     */
    public void drawInRect(Canvas canvas, RectF rect)
    {
        if ( sourceBitmap != null )
        {
            PointF drawPos = new PointF( (float) ((double) ((bounds.left - m_page.frame.offset.x) * 100) / m_page.scalePercent), (float) ((double) ((bounds.top - m_page.frame.offset.y) * 100) / m_page.scalePercent));
            RectF drawRect = new RectF( drawPos.x, drawPos.y, (float) (drawPos.x + (double) ((bounds.right - bounds.left) * 100) / m_page.scalePercent), (float) (drawPos.y + (double) ((bounds.bottom - bounds.top) * 100) / m_page.scalePercent));

            canvas.drawBitmap(displayBitmap, null, drawRect, m_page.fillPaint);
        }
    }

    /**
     * Turns the image 90 degrees, swaps frameRect's width and height about its top-left corner
     * (200x100 becomes 100x200), then clears canvas and repaints. Does nothing when there is no
     * source bitmap.
     */
    public void rotate90(boolean left)
    {
        if ( sourceBitmap != null ) {
            if (left == true) {
                rotation -= 90;
                applyRotation();
                frameRect.set(frameRect.left, frameRect.top, frameRect.left + (frameRect.bottom - frameRect.top), frameRect.top + (frameRect.right - frameRect.left));

                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                RectF rect = new RectF( frameRect.left - bounds.left, frameRect.top - bounds.top, frameRect.left - bounds.left + (frameRect.right - frameRect.left), frameRect.top - bounds.top + (frameRect.bottom - frameRect.top));
                canvas.drawBitmap(sourceBitmap, null, rect, m_page.fillPaint);
            }
            else
            {
                rotation += 90;
                applyRotation();
                frameRect.set(frameRect.left, frameRect.top, frameRect.left + (frameRect.bottom - frameRect.top), frameRect.top + (frameRect.right - frameRect.left));

                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                RectF rect = new RectF( frameRect.left - bounds.left, frameRect.top - bounds.top, frameRect.left - bounds.left + (frameRect.right - frameRect.left), frameRect.top - bounds.top + (frameRect.bottom - frameRect.top));
                canvas.drawBitmap(sourceBitmap, null, rect, m_page.fillPaint);
            }
        }
    }

    /**
     * Returns whether this photo is selected after the event. A press inside bounds that never
     * moves more than 3 pixels on either axis counts as a tap on release, which selects this
     * photo.
     */
    public boolean onTouch(MotionEvent event) {
        float eventX = event.getX();
        float eventY = event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pressed = false;
                moved = false;
                scaled = false;
                if (bounds.contains(eventX, eventY) )
                {
                    pressed = true;
                    touchDown.set(eventX, eventY);
                    if ( selected == true )
                    {
                        // Only a photo that is already selected can be dragged.
                        m_page.dragOffset.set( eventX - position.x, eventY - position.y );
                    }
                }
                break;

            case MotionEvent.ACTION_MOVE:
                if ( pressed && selected )
                {
                    // update position and frame
                    position.set(eventX - m_page.dragOffset.x, eventY - m_page.dragOffset.y);
                    // Only position and frameRect move; bounds stays fixed, so the image slides
                    // within its slot.
                    frameRect.set(position.x, position.y, position.x + (frameRect.right - frameRect.left), position.y + (frameRect.bottom - frameRect.top));

                    // move content
                    if (sourceBitmap != null)
                    {
                        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                        RectF rect = new RectF( frameRect.left - bounds.left, frameRect.top - bounds.top, frameRect.left - bounds.left + (frameRect.right - frameRect.left), frameRect.top - bounds.top + (frameRect.bottom - frameRect.top));
                        canvas.drawBitmap(sourceBitmap, null, rect, m_page.fillPaint);
                    }
                }

                if ( Math.abs(touchDown.x - eventX) > 3 || Math.abs(touchDown.y - eventY) > 3 )
                    moved = true;
                break;

            case MotionEvent.ACTION_UP:
                // A release after a press outside bounds, or after a move. Selection survives only
                // a drag of this selected photo or a gesture in which scaleBy ran; a tap elsewhere
                // deselects it.
                if ( !pressed || moved )
                {
                    if ( ( selected == true && pressed == true && moved == true ) || ( scaled == true ) )
                    {}
                    else
                    {
                        selected = false;
                    }

                }
                else
                {
                    // deselect all other objects
                    int count = m_page.photoItems.size();
                    for ( int i=0; i<count; i++ )
                        m_page.photoItems.get(i).setSelected( false );

                    // select this object
                    selected = true;
                    m_page.selectedIndex = index -1;

                    CreatePhotoFrameActivity.rotateLeftButton.setEnabled(true);
                    CreatePhotoFrameActivity.rotateRightButton.setEnabled(true);
                }
                break;

            default:
                break;
        }

        return selected;
    }

    public boolean isSelected()
    {
        return selected;
    }

    /**
     * Steps the width by 5 pixels per call and changes the height by the same fraction: at 200x150
     * the step is 2.5 percent, so growing gives 205x153.75. Grows only while width is below
     * originalWidth and shrinks only while above minWidth. The result is centred on the slot's
     * centre, repainted, and position follows its top-left. Returns selected, so PinchZoomListener
     * stops at the first selected photo even when a limit blocks the change.
     */
    public boolean scaleBy( boolean in )
    {
        if ( selected && sourceBitmap != null )
        {
            float scalePercent = (5 / (frameRect.right - frameRect.left)) * 100;

            if ( in == true && ( frameRect.right - frameRect.left )< originalWidth )
            {
                // update frame, need to scale center of image
                frameRect.set(frameRect.left, frameRect.top, 5 + frameRect.right, ((scalePercent / 100) * (frameRect.bottom-frameRect.top)) + frameRect.bottom);
            }
            else if ( in == false && ( frameRect.right - frameRect.left ) > minWidth )
            {
                frameRect.set(frameRect.left, frameRect.top, frameRect.right-5, frameRect.bottom-((scalePercent / 100)*(frameRect.bottom-frameRect.top)) );
            }

            PointF frameCenter = new PointF(bounds.left + (bounds.right-bounds.left)/2, bounds.top + (bounds.bottom-bounds.top)/2);

            // re-center
            frameRect.set( frameCenter.x - (frameRect.right - frameRect.left)/2, frameCenter.y - (frameRect.bottom - frameRect.top)/2, frameCenter.x + (frameRect.right - frameRect.left)/2, frameCenter.y + (frameRect.bottom - frameRect.top)/2 );

            // move content
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            RectF rect = new RectF( frameRect.left - bounds.left, frameRect.top - bounds.top, frameRect.left - bounds.left + (frameRect.right - frameRect.left), frameRect.top - bounds.top + (frameRect.bottom - frameRect.top));
            canvas.drawBitmap(sourceBitmap, null, rect, m_page.fillPaint);

            position.set( frameRect.left, frameRect.top );

            // Prevents the following ACTION_UP in onTouch from deselecting this photo.
            scaled = true;
        }
        return selected;
    }

    public void setSelected(boolean select)
    {
        selected = select;
    }
}
