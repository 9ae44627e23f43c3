/*
 * Draws text with or without an underline by applying the stored flag to the paint at the start of
 * each onDraw; setUnderline only stores the flag, so the change shows at the next redraw.
 */
package com.tencent.mtt.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.TextView;

class UnderlineTextView extends TextView {
	final SecurityWariningBar bar;
	
	public UnderlineTextView(SecurityWariningBar bar, Context context) {
		super(context);
		this.bar = bar;
	}
	private boolean underline = false;
	public void setUnderline(boolean flag)
	{
		underline = flag;
	}
	
	@Override
	protected void onDraw(Canvas canvas)
	{
		//called everytime view repaints
		Paint pnt = getPaint();
		if( pnt != null )
		{
			pnt.setUnderlineText(underline);
		}
		
		super.onDraw(canvas);
	}

};
