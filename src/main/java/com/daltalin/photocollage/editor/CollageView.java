/*
 * Hosts an editable collage: a frame bitmap with photo, sticker and text items laid over it, shown
 * on screen and flattened to a full-size bitmap on request. The first onDraw builds the frame from
 * pageBitmap, sizes the view from the activity's canvasView and fits everything to the screen, so
 * pageBitmap must be set and canvasView laid out before the view first draws. Touches go first to
 * a ScaleGestureDetector, whose PinchZoomListener resizes items and raises a static flag that
 * onTouchEvent reads, and then to text, sticker and photo items in that order. Static fields such
 * as frame, photoItems and scalePercent are shared with the item classes, and release tears them
 * down.
 */
package com.daltalin.photocollage.editor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.SurfaceView;
import android.widget.LinearLayout;

import com.daltalin.photocollage.CreatePhotoFrameActivity;
import com.daltalin.photocollage.R;

import java.util.ArrayList;

public class CollageView extends SurfaceView {

    public Bitmap renderedBitmap; // output of renderPage
    public ArrayList<TextItem> textItems;
    public ArrayList<RotatablePhoto> stickerItems;
    /**
     * Expected to hold the text items first, then the stickers, then the photos, with counts
     * matching the three typed lists. onTouchEvent casts each entry by index range on that basis.
     */
    public ArrayList allItems;

    /**
     * Stays true until the first onDraw, which needs the view attached and the activity's
     * canvasView measured before it can size the frame.
     */
    private boolean needsLayout = true;

    public Paint fillPaint;
    public Paint outlinePaint;

    private Bitmap backgroundBitmap;

    public static CollageView instance;

    public boolean fitToScreen = false;

    // used to differentiate between a click and a drag
    private boolean clickPending = false;
    private boolean scaleInProgress = false;

    private RectF viewRect;

    public boolean textActive = false;
    public boolean stickerActive =false;
    public boolean photoActive = false;

    /**
     * Created on the first onDraw from pageBitmap. Its bounds are the frame's on-screen rectangle
     * and getWidth/getHeight its natural size, and every item's position is kept relative to it.
     */
    public static CanvasItem frame;

    public static ArrayList<PhotoItem> photoItems;

    /**
     * Must be assigned before the first onDraw, which wraps it in frame; release recycles it
     * without a null check.
     */
    public static Bitmap pageBitmap;

    /**
     * Touch-down point minus the selected photo's position. PhotoItem writes it on ACTION_DOWN and
     * reads it on ACTION_MOVE, so the photo keeps the same spot under the finger while it moves.
     */
    public PointF dragOffset;

    public static int selectedIndex = -1;

    /**
     * Displayed frame width as a percentage of its natural width: 100 at natural size and below
     * 100 when fitted to a smaller screen. Dividing a screen length by scalePercent/100 gives the
     * page length.
     */
    public static float scalePercent = 100;

    private ScaleGestureDetector scaleDetector;

    public CreatePhotoFrameActivity activity;

    /**
     * Flattens the collage at the frame's natural size into renderedBitmap, replacing any earlier
     * one. It uses frame and viewRect, so the first onDraw must have run.
     */
    public void renderPage()
    {
        Canvas canvas = new Canvas();
        renderedBitmap = Bitmap.createBitmap( frame.getWidth(), frame.getHeight(), Bitmap.Config.ARGB_8888 );
        canvas.setBitmap( renderedBitmap );

        dragOffset.set( 0, 0 );

        // first draw the background image at full scale
        RectF bounds = frame.drawToBounds( canvas );

        // get scale percent
        scalePercent = ( ( (frame.bounds.right - frame.bounds.left) / frame.bitmap.getWidth()) * 100);

        // Converts the view's size into page units, so a 1080x1600 view at scalePercent 50 spans
        // 2160x3200. scalePercent was just recomputed from the displayed frame width over its
        // bitmap width, e.g. 540/1080 gives 50.
        RectF drawRect = new RectF( 0, 0, (float) (((viewRect.right - viewRect.left)*100) / scalePercent), (float) (((viewRect.bottom - viewRect.top)*100) / scalePercent) );
        canvas.drawBitmap( backgroundBitmap, null, drawRect, fillPaint);

        // draw photos
        int count = photoItems.size();
        // drawInRect maps each photo's screen bounds into page coordinates. The frame is drawn
        // again afterwards so it sits above the photos; the first drawToBounds call only supplies
        // the bounds passed to the items.
        for ( int i=0; i<count; i++ )
            photoItems.get(i).drawInRect(canvas, bounds);

        // draw sticker frame
        frame.drawToBounds( canvas );

        // draw stickers
        count = stickerItems.size();
        for ( int i=0; i<count; i++ )
            stickerItems.get(i).drawTo( canvas, bounds );

        // draw text
        count = textItems.size();
        for ( int i=0; i<count; i++ )
            textItems.get(i).drawTo( canvas, bounds );

    }

    /**
     * Sets up the paints, the background texture and empty item lists, and registers this view as
     * the static instance. The frame is not built until the first onDraw.
     */
    public CollageView(Context context, CreatePhotoFrameActivity act)
    {
        super(context);

        activity = act;

        instance = this;

        // create main paint that is used for all drawing operations
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setDither(true);
        fillPaint.setFilterBitmap(true);
        fillPaint.setColor(Color.GRAY);
        // PhotoItem borrows this paint for its red selection outline, so this stroke width is also
        // the outline's width.
        fillPaint.setStrokeWidth(5);

        // create an outline paint used to show the selection
        // path for editable objects
        outlinePaint = new Paint();
        outlinePaint.setColor(Color.RED);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeWidth(5);

        PathEffect effect = new DashPathEffect(new float[] {10, 20}, 0);
        outlinePaint.setPathEffect(effect);

        // load the background texture
        backgroundBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.background_3);

        photoItems = new ArrayList<PhotoItem>();
        textItems = new ArrayList<TextItem>();
        stickerItems = new ArrayList<RotatablePhoto>();
        allItems =  new ArrayList<Object>();

        dragOffset = new PointF( 0, 0 );

        scaleDetector = new ScaleGestureDetector( context, new PinchZoomListener(this));

        // A SurfaceView skips onDraw by default; clearing this flag lets invalidate() reach
        // onDraw.
        this.setWillNotDraw(false);
    }

    /**
     * Sets photoActive from whether any photo is selected. A selected photo also clears the
     * sticker and text flags; when none is selected, only photoActive changes.
     */
    public boolean updateSelection()
    {
        photoActive = false;
        int count = photoItems.size();
        for ( int i=0; i<count; i++ )
        {
            if ( photoItems.get(i).isSelected() == true )
            {
                photoActive = true;
                stickerActive = false;
                textActive = false;
                break;
            }
        }
        return photoActive;
    }

    /**
     * Recycles the bitmaps and drops every reference, including the static ones shared with
     * PhotoItem and PinchZoomListener. It dereferences frame, pageBitmap and backgroundBitmap
     * without checks, so the first onDraw must have run. Afterwards photoItems stays null until a
     * new CollageView is built.
     */
    public void release()
    {
        instance = null;

        activity = null;

        frame.release();
        frame = null;
        pageBitmap.recycle();
        pageBitmap = null;
        fillPaint = null;
        backgroundBitmap.recycle();
        backgroundBitmap=null;
        viewRect=null;

        if ( renderedBitmap != null )
        {
            renderedBitmap.recycle();
            renderedBitmap = null;
        }

        int count = photoItems.size();
        for ( int i=0; i<count; i++ )
            photoItems.get(i).recycle();
        photoItems.clear();
        photoItems=null;

        count = stickerItems.size();
        for ( int i=0; i<count; i++ )
            stickerItems.get(i).recycle();
        stickerItems.clear();
        stickerItems = null;

        count = textItems.size();
        for ( int i=0; i<count; i++ )
            textItems.get(i).recycle();
        textItems.clear();
        textItems=null;

        scaleDetector = null;

        outlinePaint = null;

        dragOffset = null;

        selectedIndex = -1;

        scalePercent = 100;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Runs on the first draw only. The view, viewRect and the fitted frame all copy
        // canvasView's measured size. rebuildLayers runs once frame exists and before
        // setFitToScreen, which rescales whatever items the lists hold by then.
        if(needsLayout)
        {

            setLayoutParams(new LinearLayout.LayoutParams(CreatePhotoFrameActivity.canvasView.getWidth(), CreatePhotoFrameActivity.canvasView.getHeight()));
            viewRect = new RectF(0, 0, CreatePhotoFrameActivity.canvasView.getWidth(), CreatePhotoFrameActivity.canvasView.getHeight());
            frame = new CanvasItem(this, pageBitmap);

            activity.rebuildLayers();

            setFitToScreen(true);

            needsLayout = false;
        }

        canvas.drawBitmap(backgroundBitmap, null, viewRect, fillPaint);

        // switch the photos to the overlay pass
        int count = photoItems.size();
        // Photos rest with mainPass true and overlayPass false, a state in which draw paints
        // nothing, so this call draws nothing and the flags then move each photo into the overlay
        // pass.
        for (int i=0; i<count; i++ ) {
            photoItems.get(i).draw(canvas);
            photoItems.get(i).mainPass = false;
            photoItems.get(i).overlayPass = true;
        }

        // draw the photo overlays
        for (int i=0; i<count; i++ ) {
            // With overlayPass set, each photo draws its displayBitmap into its bounds below the
            // frame. Clearing the flag leaves the state in which the next call draws only the
            // selection outline.
            photoItems.get(i).draw(canvas);
            photoItems.get(i).overlayPass = false;
        }

        // draw the 'sticker'
        frame.draw(canvas);

        // draw selection rects on main canvas
        for (int i=0; i<count; i++ ) {
            // Outlines are drawn after the frame so they stay visible above it. Setting mainPass
            // back to true restores the resting state for the next onDraw.
            photoItems.get(i).draw(canvas);
            photoItems.get(i).mainPass = true;
        }

        // draw any stickers
        count = stickerItems.size();
        for ( int i=0; i<count; i++ )
            stickerItems.get(i).draw( canvas );

        // draw text
        count = textItems.size();
        for ( int i=0; i<count; i++ )
        {
            textItems.get(i).draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // The detector runs first so that onScale has already set PinchZoomListener.scaleHandled
        // when it is read here. Once scaleInProgress is set, it stays true until the next
        // ACTION_DOWN or ACTION_UP and blocks item dragging.
        scaleDetector.onTouchEvent( event );
        if ( PinchZoomListener.scaleHandled )
        {
            scaleInProgress = true;
        }

        // Events from a second finger carry other action codes, so they match neither case.
        switch (event.getAction()) {
            case (MotionEvent.ACTION_DOWN) :
                clickPending = true;
                scaleInProgress = false;
                break;

            case (MotionEvent.ACTION_UP) :
                if ( clickPending )
                {
                    // clickPending is set on ACTION_DOWN and cleared only here, so every release
                    // that follows a down reaches performClick.
                    performClick();
                }
                clickPending = false;
                scaleInProgress = false;
                break;
        }

        boolean itemTouchedForScaling = false;
        // While a sticker is active, every sticker sees the event first. A sticker whose locked
        // flag is set keeps the event from the dispatch below. When none is locked, the stickers
        // receive the same event again in that dispatch.
        if(stickerActive==true){


            int count = stickerItems.size();
            for ( int i=0; i<count; i++ )
            {
                  stickerItems.get(i).onTouch(event);
                itemTouchedForScaling = itemTouchedForScaling || stickerItems.get(i).locked;
            }


        }
        // only accept drag events if scaling isn't in progress
        if ( scaleInProgress == false && itemTouchedForScaling ==false )
        {


            // loop through all the items allowing them to handle the touch event
            int itemCount = allItems.size();
            // Example with 2 text items, 1 sticker and 3 photos: entries 0-1 go to text, entry 2
            // to the sticker and entries 3-5 to photos. Entries beyond the sum of the three counts
            // get no event.
            int textCount = textItems.size();
            int stickerCount = stickerItems.size();
            int photoCount = photoItems.size();

            for (int i=0; i<itemCount; i++)
            {
                // text items come first in the item list,
                // followed by stickers and then photos
                if ( i + 1 <= textCount )
                {
                    ((TextItem) allItems.get( i )).onTouch(event);

                    // now loop through all of the text objects
                    // and check if one is selected, if it is then
                    // set the textActive flag to true, if not then
                    // set the flag to false.
                    if (MotionEvent.ACTION_UP == event.getAction())
                    {
                        // On release, textActive is recomputed after each text item's onTouch:
                        // true if any text item is selected, false otherwise. Text entries come
                        // first, so stickers and photos later in this same loop see the updated
                        // flag.
                        int count = textCount;
                        for (int a = 0; a < count; a++)
                        {
                            if ( textItems.get( a ).getSelected() )
                            {
                                textActive = true;
                                break;
                            }
                            else if ( (a + 1) == count )
                                textActive = false;
                        }
                    }
                }
                else if ( i + 1 <= textCount + stickerCount )
                {
                    // Stickers skip the release of a touch that leaves a text item active; every
                    // other action reaches them.
                    if ( ( MotionEvent.ACTION_UP != event.getAction() ) || ( textActive == false) )
                        ((RotatablePhoto) allItems.get(i)).onTouch(event);

                    // now loop through all of the sticker objects
                    // and check if one is selected, if it is then
                    // set the stickerActive flag to true, if not then
                    // set the flag to false.
                    if (MotionEvent.ACTION_UP == event.getAction())
                    {
                        int count = stickerCount;
                        for (int a = 0; a < count; a++)
                        {
                            if ( stickerItems.get( a ).getSelected() )
                            {
                                stickerActive = true;
                                break;
                            }
                            else if ( (a + 1) == count )
                                stickerActive = false;
                        }
                    }
                }
                else if ( i + 1 <= textCount + stickerCount + photoCount )
                {
                    // Photos get the release only when neither a text item nor a sticker is
                    // active. Otherwise their ACTION_UP selection logic does not run.
                    if ( ( (MotionEvent.ACTION_UP != event.getAction()) || ((textActive == false) && (stickerActive == false)) )  )
                        ((PhotoItem) allItems.get(i)).onTouch(event);
                }
            }

           // If no item of any type reports selected, all three active flags drop and the rotate
           // buttons, which PhotoItem enables on selection, are turned off.
           if(event.getAction()==MotionEvent.ACTION_UP){
                // itemSelected is set when an item of any type is selected. Each sticker up to the
                // first selected one also has its lock cleared.
                boolean itemSelected =false;
                for (int a = 0; a < textCount; a++)
                {
                    if ( textItems.get( a ).getSelected() == true )
                    {
                        itemSelected = true;
                        break;
                    }
                }
                for(int a=0; a<stickerCount; a++){
                     stickerItems.get(a).locked=false;
                    if(stickerItems.get(a).getSelected() == true){
                        itemSelected = true;
                        break;
                    }
                }
                for(int a=0; a<photoCount; a++){
                    if(photoItems.get(a).isSelected()==true){
                        itemSelected = true;
                        break;

                    }
                }

                if(itemSelected==false){

                    textActive = false;
                    stickerActive =false;
                    photoActive = false;

                    CreatePhotoFrameActivity.rotateLeftButton.setEnabled(false);
                    CreatePhotoFrameActivity.rotateRightButton.setEnabled(false);
                }

            }
        }

        // trigger redraw
        invalidate();

        // Cleared so the next event sees the flag only if the detector handles a scale again
        // during that event.
        PinchZoomListener.scaleHandled = false;

        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /**
     * Switches between showing the frame fitted to canvasView and at its natural size, rescaling
     * every item with it. Both branches first record each item's top-left offset from the frame's
     * top-left, resize the frame, then place each item at the frame's new top-left plus the scaled
     * offset. Fitting multiplies offsets and sizes by scalePercent/100, treating them as
     * natural-size values. Unfitting divides by the current scalePercent and resets it to 100,
     * which undoes a prior fit.
     */
    public void setFitToScreen(boolean fit)
    {
        fitToScreen = fit;

        if ( fit )
        {
            int count = textItems.size();
            PointF[] textPosition = new PointF[count];

            for ( int i=0; i<count; i++ )
            {
                PointF point = new PointF();
                point.x = textItems.get(i).bounds.left - frame.bounds.left;
                point.y = textItems.get(i).bounds.top - frame.bounds.top;

                textPosition[i] = point;
            }

            count = photoItems.size();
            PointF[] photoPosition = new PointF[count];

            for ( int i=0; i<count; i++ )
            {
                PointF point = new PointF();
                point.x = photoItems.get(i).bounds.left - frame.bounds.left;
                point.y = photoItems.get(i).bounds.top - frame.bounds.top;

                photoPosition[i] = point;
            }

            count = stickerItems.size();
            PointF[] stickerPosition = new PointF[count];

            for ( int i=0; i<count; i++ )
            {
                PointF point = new PointF();
                point.x = stickerItems.get(i).bounds.left - frame.bounds.left;
                point.y = stickerItems.get(i).bounds.top - frame.bounds.top;

                stickerPosition[i] = point;
            }

            // do size and placement
            frame.bounds.set( 0, 0, (float) ((CreatePhotoFrameActivity.canvasView.getHeight()) * (((double) (frame.bounds.right - frame.bounds.left) / (frame.bounds.bottom - frame.bounds.top)))), (CreatePhotoFrameActivity.canvasView.getHeight()) );
            // The frame was first sized to the view's height with its aspect ratio kept and is
            // refitted to the width if too wide. A 1000x2000 frame in a 720x1280 view becomes
            // 640x1280. A 2000x1000 frame would be 2560 wide, so it becomes 720x360.
            if ( (frame.bounds.right - frame.bounds.left) > CreatePhotoFrameActivity.canvasView.getWidth() )
            {
                frame.bounds.set(0, 0, CreatePhotoFrameActivity.canvasView.getWidth(), (float) ((CreatePhotoFrameActivity.canvasView.getWidth() * (((double) (frame.bounds.bottom - frame.bounds.top) / (frame.bounds.right - frame.bounds.left))))));
            }

            // Keeps offset in step with the new top-left, because drawInRect subtracts offset when
            // it maps photos to page coordinates.
            frame.offset.set(frame.bounds.left, frame.bounds.top);
            frame.constrain();

            // now set the new scale percent
            scalePercent = (float) (((double) (frame.bounds.right - frame.bounds.left) / frame.getWidth()) * 100);

            // now scale all other objects and place them based on the new scale
            for ( int i=0; i<textItems.size(); i++ )
            {
                // The fitted width over the natural width gives scalePercent, e.g. 640 of 1600
                // gives 40, so a text item 250 pixels from the frame's left lands 100 pixels in.
                // Its bounds keep their old size until updateBounds runs after the wrap width and
                // text sizes are scaled.
                TextItem item = textItems.get(i);

                // update position
                item.position.set( frame.bounds.left + ((textPosition[i].x * scalePercent) / 100), (textPosition[i].y * scalePercent) / 100 );

                // update bounds
                item.bounds.set(item.position.x, item.position.y, item.position.x + (item.bounds.right - item.bounds.left), item.position.y + (item.bounds.bottom - item.bounds.top));

                // update wrap width
                item.wrapWidth = (int) ((item.wrapWidth * scalePercent) / 100);

                // update text size
                item.paint.setTextSize((item.paint.getTextSize() * scalePercent) / 100);

                // update min text size
                item.minTextSize = (item.minTextSize * scalePercent) / 100;

                item.updateBounds();
            }

            for ( int i=0; i<photoItems.size(); i++ )
            {
                // Photo bounds are scaled with the offset. minWidth and originalWidth, the limits
                // scaleBy uses, are scaled too, so the pinch range follows the display size.
                PhotoItem item = photoItems.get(i);

                // update position
                item.position.set( frame.bounds.left + ((photoPosition[i].x * scalePercent) / 100), frame.bounds.top + ((photoPosition[i].y * scalePercent) / 100) );

                // update bounds
                item.bounds.set(item.position.x, item.position.y, item.position.x + ((item.bounds.right - item.bounds.left) * scalePercent) / 100, item.position.y + ((item.bounds.bottom - item.bounds.top) * scalePercent) / 100);

                // update original width and min width
                item.minWidth = (item.minWidth * scalePercent) / 100;
                item.originalWidth = (item.originalWidth * scalePercent) / 100;
            }

            for ( int i=0; i<stickerItems.size(); i++ )
            {
                RotatablePhoto item = stickerItems.get(i);

                // update position
                item.position.set( frame.bounds.left + ((stickerPosition[i].x * scalePercent) / 100), frame.bounds.top + ((stickerPosition[i].y * scalePercent) / 100) );

                // update bounds
                item.bounds.set(item.position.x, item.position.y, item.position.x + ((item.bounds.right - item.bounds.left) * scalePercent) / 100, item.position.y + ((item.bounds.bottom - item.bounds.top) * scalePercent) / 100);

                // update min width
                item.minWidth = (item.minWidth * scalePercent) / 100;
                item.maxWidth =  (item.maxWidth * scalePercent) / 100;
            }

            frame.constrain();
        }
        else
        {
            int count = textItems.size();
            PointF[] textPosition = new PointF[count];

            for ( int i=0; i<count; i++ )
            {
                PointF point = new PointF();
                point.x = textItems.get(i).bounds.left - frame.bounds.left;
                point.y = textItems.get(i).bounds.top - frame.bounds.top;

                textPosition[i] = point;
            }

            count = photoItems.size();
            PointF[] photoPosition = new PointF[count];

            for ( int i=0; i<count; i++ )
            {
                PointF point = new PointF();
                point.x = photoItems.get(i).bounds.left - frame.bounds.left;
                point.y = photoItems.get(i).bounds.top - frame.bounds.top;

                photoPosition[i] = point;
            }

            count = stickerItems.size();
            PointF[] stickerPosition = new PointF[count];

            for ( int i=0; i<count; i++ )
            {
                PointF point = new PointF();
                point.x = stickerItems.get(i).bounds.left - frame.bounds.left;
                point.y = stickerItems.get(i).bounds.top - frame.bounds.top;

                stickerPosition[i] = point;
            }

            // do size and placement
            frame.bounds.set( 0, 0, frame.getWidth(), (frame.getHeight()) );
            frame.offset.set(frame.bounds.left, frame.bounds.top);

            // now scale all other objects and place them based on the new scale
            for ( int i=0; i<textItems.size(); i++ )
            {
                // Offsets and sizes are divided by the fitted scale: at scalePercent 40, an offset
                // of 100 becomes 250 and a 200-pixel photo width becomes 500. scalePercent is
                // reset to 100 only after all items, because each step still needs the fitted
                // value.
                TextItem item = textItems.get(i);

                // update position
                item.position.set( frame.bounds.left + ((textPosition[i].x * 100) / scalePercent), (textPosition[i].y * 100) / scalePercent );

                // update bounds
                item.bounds.set(item.position.x, item.position.y, item.position.x + (item.bounds.right - item.bounds.left), item.position.y + (item.bounds.bottom - item.bounds.top));

                // update wrap width
                item.wrapWidth = (int) (item.wrapWidth * 100 / scalePercent);

                // update text size
                item.paint.setTextSize((item.paint.getTextSize() * 100) / scalePercent);

                // update min text size
                item.minTextSize = (item.minTextSize * 100) / scalePercent;

                item.updateBounds();
            }

            for ( int i=0; i<photoItems.size(); i++ )
            {
                PhotoItem item = photoItems.get(i);

                // update position
                item.position.set( frame.bounds.left + ((photoPosition[i].x * 100) / scalePercent), (photoPosition[i].y * 100) / scalePercent );

                // update bounds
                item.bounds.set(item.position.x, item.position.y, item.position.x + ((item.bounds.right - item.bounds.left) * 100) / scalePercent, item.position.y + ((item.bounds.bottom - item.bounds.top) * 100) / scalePercent);

                // update original width and min width
                item.minWidth = (item.minWidth * 100) / scalePercent;
                item.originalWidth = (item.originalWidth * 100) / scalePercent;
            }

            for ( int i=0; i<stickerItems.size(); i++ )
            {
                RotatablePhoto item = stickerItems.get(i);

                // update position
                item.position.set( frame.bounds.left + ((stickerPosition[i].x * 100) / scalePercent), (stickerPosition[i].y * 100) / scalePercent );

                // update bounds
                item.bounds.set(item.position.x, item.position.y, item.position.x + ((item.bounds.right - item.bounds.left) * 100) / scalePercent, item.position.y + ((item.bounds.bottom - item.bounds.top) * 100) / scalePercent);

                // update min width
                item.minWidth = (item.minWidth * 100) / scalePercent;
                item.maxWidth = (item.maxWidth * 100) / scalePercent;
            }

            frame.constrain();

            scalePercent = 100;
        }

        invalidate();
    }
}
