package com.tencent.mtt.engine.webview;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;

/**
 * Draws a fading scroll-bar thumb whose right edge sits at the x given to setRange, sized and
 * placed from the scroll range, offset and visible extent.
 */
public class ScrollBarDrawable extends Drawable {
	private int range;
	private int offset;
	private int extent;
	private int right;
	private Drawable thumb;
	private boolean dragging;
	private final Rect bounds = new Rect();
	
	int fadeTicks = 0;
	int alpha = 255;
	int[] fadeSteps = { 255, 150, 75, 25, 0 };
	
	private Handler fadeHandler = new SelectionHandler(this);

	public void setRange(int range, int offset, int extent, int right) {
		this.range = range;
		this.offset = offset;
		this.extent = extent;
		this.right = right;
	}

	public void setThumb(Drawable thumb) {
		this.thumb = thumb;
	}

	public void setDragging(boolean dragging) {
		this.dragging = dragging;
	}

	@Override
	public void draw(Canvas canvas) {
		// Thumb length is extent squared over range, and the offset scales into the free track:
		// extent 800, range 3200 and offset 1200 give length 200 and offset (800 - 200) * 1200 /
		// 2400 = 300. A thumb shorter than its drawable's intrinsic height is stretched to it,
		// then pulled up so it ends inside the extent.
		int thumbLength = Math.round((float) extent * extent / range);
		int thumbOffset = Math.round((float) (extent - thumbLength) * offset / (range - extent));
		if (thumbLength < thumb.getIntrinsicHeight()) {
			thumbLength = thumb.getIntrinsicHeight();
		}
		if (thumbOffset + thumbLength > extent) {
			thumbOffset = extent - thumbLength;
		}

		Rect b = bounds;
		b.set(right - thumb.getIntrinsicWidth(), thumbOffset, right, thumbOffset + thumbLength);
		thumb.setBounds(b);
		setBounds(b);
		
		// A pending fade message or an active drag restores full opacity and cancels the pending
		// message; when not dragging, a new one is queued 100 ms later.
		if (fadeHandler.hasMessages(1) || dragging) {
			alpha = 255;
			fadeTicks = 0;
			fadeHandler.removeMessages(1);
		}
		
		thumb.setAlpha(alpha);
		thumb.draw(canvas);
		
		if (!dragging) {
			fadeHandler.sendEmptyMessageDelayed(1, 100);
		}
	}

	@Override
	public int getOpacity() {
		return PixelFormat.TRANSLUCENT;
	}

	@Override
	public void setAlpha(int alpha) {
		if (thumb != null) {
			thumb.setAlpha(alpha);
		}
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
		if (thumb != null) {
			thumb.setColorFilter(cf);
		}
	}
	
	@Override
	public String toString() {
		return "ScrollBarDrawable: range=" + range + " offset=" + offset + " extent=" + extent;
	}	
}
