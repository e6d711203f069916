/*
 * ImageView whose measured height is always set to its measured width, so it lays out as a square.
 */
package com.daltalin.photocollage.support;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SquareImageView extends ImageView 
{
	public SquareImageView(Context context) 
	{
		super(context);  
	}
	public SquareImageView(Context context, AttributeSet attrs)
	{
	super(context, attrs);
	}
	public SquareImageView(Context context, AttributeSet attrs, int defStyle)
	{
	super(context, attrs, defStyle);
	}

	@Override 
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
	// super.onMeasure must run first, because getMeasuredWidth only holds a value after it; for
	// example, a width of 300 gives a 300 by 300 view.
	super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth()); //Snap to width
	}
 }
