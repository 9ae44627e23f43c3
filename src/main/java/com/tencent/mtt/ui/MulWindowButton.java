/*
 * Draws the open-window count centred on the tool bar button, dark when enabled and grey when
 * disabled; setCount redraws it.
 */
package com.tencent.mtt.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

/**
 * The tool bar's window-list button: it shows the number of open windows.
 */
public class MulWindowButton extends ToolBarItem
{
	private int count = 1;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public MulWindowButton(Context context, AttributeSet attrs)
	{
		super( context, attrs );
		paint.setTextAlign( Paint.Align.CENTER );
		// 14 scaled by density, so the digits keep the same physical size on any screen.
		paint.setTextSize( 14 * context.getResources().getDisplayMetrics().density );
		paint.setFakeBoldText( true );
	}

	public void setCount(int count)
	{
		this.count = count;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw( canvas );
		paint.setColor( isEnabled() ? 0xff404040 : 0xffa0a0a0 );
		// Centres the glyphs vertically. With ascent -13 and descent 3, the baseline is at
		// height/2 + 5.
		float y = getHeight() / 2f - (paint.descent() + paint.ascent()) / 2f;
		canvas.drawText( String.valueOf( count ), getWidth() / 2f, y, paint );
	}
}
