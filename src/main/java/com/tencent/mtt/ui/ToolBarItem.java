/*
 * ImageView that draws every non-null image over a shared button background by wrapping both in a
 * two-layer LayerDrawable. Null images and resource id 0 go straight to ImageView, so the image
 * can still be cleared.
 */
package com.tencent.mtt.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.tencent.internat.mtt.R;

public class ToolBarItem extends ImageView
{
	private Drawable defaultBackground;

	public ToolBarItem(Context context)
	{
		this( context, null );
	}

	public ToolBarItem(Context context, AttributeSet attrs)
	{
		this( context, attrs, 0 );
	}

	public ToolBarItem(Context context, AttributeSet attrs, int defStyle)
	{
		super( context, attrs, defStyle );
	}

	private void setLayeredDrawable(Drawable drawable)
	{
		
		// The background is loaded on the first image set and reused for every later image.
		if( null == defaultBackground )
		{
			defaultBackground	= getResources().getDrawable( R.drawable.controlbar_button_bg );
		}
		
		Drawable[] drawables= new Drawable[2];
		drawables[0]		= defaultBackground;
		drawables[1]		= drawable;
		super.setImageDrawable( new LayerDrawable( drawables ) );
	}

	@Override
	public void setImageBitmap(Bitmap bm)
	{
		if( null == bm )
		{
			super.setImageBitmap( bm );
		}
		else
		{
			// The bitmap is wrapped as a drawable so it takes the same layered path.
			setLayeredDrawable( new BitmapDrawable( bm ) );
		}
	}

	@Override
	public void setImageDrawable(Drawable drawable)
	{
		if( null == drawable )
		{
			super.setImageDrawable( drawable );
		}
		else
		{
			setLayeredDrawable( drawable );
		}
	}

	@Override
	public void setImageResource(int resId)
	{
		if( resId == 0 )
		{
			super.setImageResource( resId );
		}
		else
		{
			setLayeredDrawable( getResources().getDrawable( resId ) );
		}
	}
}
