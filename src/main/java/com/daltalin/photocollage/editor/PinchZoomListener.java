package com.daltalin.photocollage.editor;

import android.view.ScaleGestureDetector;

/**
 * Sends a pinch to the top-most item that accepts it. Text items are tried first, then stickers,
 * then photos, each list from last to first. The first item returning true consumes the step.
 */
public class PinchZoomListener extends ScaleGestureDetector.SimpleOnScaleGestureListener
{
    private CollageView m_page;
    public static boolean scaleHandled = false;

    public PinchZoomListener( CollageView page )
    {
        m_page = page;
    }

    @Override
    public boolean onScale( ScaleGestureDetector detector )
    {
        boolean scalingIn;

        // Static. CollageView.onTouchEvent reads it after each event and then clears it.
        scaleHandled = false;

        if ( detector.getCurrentSpan() > detector.getPreviousSpan() )
        {
            scalingIn = true;
        }
        else if ( detector.getCurrentSpan() < detector.getPreviousSpan() )
        {
            scalingIn = false;
        }
        else
        {
            scalingIn = true;
        }

        // let the text objects have first bite at it
        if ( scaleHandled == false )
        {
            for ( int i=m_page.textItems.size() - 1; i >= 0; i-- )
            {
                scaleHandled = m_page.textItems.get(i).resize(scalingIn);
                if ( scaleHandled == true )
                    break; // break out of for loop
            }
        }

        // then let sticker items handle the scaling gesture
        if ( scaleHandled == false )
        {
            for ( int i=m_page.stickerItems.size() - 1; i >= 0; i-- )
            {
                scaleHandled = m_page.stickerItems.get(i).resize(scalingIn);
                if ( scaleHandled == true )
                    break; // break out of for loop
            }
        }

        // now let photo items scale if the selection is valid
        if ( scaleHandled == false )
        {
            for ( int i=CollageView.photoItems.size() - 1; i >= 0; i-- )
            {
                scaleHandled = CollageView.photoItems.get(i).scaleBy(scalingIn);
                if ( scaleHandled == true )
                    break; // break out of for loop
            }
        }

        // Returning true makes the detector measure the next step from this span. Returning false
        // lets the movement keep adding up.
        return scaleHandled;
    }
}
