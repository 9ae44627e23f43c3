package com.tencent.mtt.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

/**
 * A horizontal strip of children that is dragged and flung sideways. offset is the (negative)
 * shift of the content, between -(maxOffset - span) and 0; span is the visible width and
 * maxOffset the width of all children. After a scroll the strip settles on the nearest child.
 */
public class MttGallery extends ViewGroup
{
	boolean scrolling;
	int offset;
	int maxOffset;
	int span;
	int scrollDuration = 400;
	boolean scrollInterrupted;

	private final GalleryScroller scroller;
	private VelocityTracker velocityTracker;
	private float lastX;

	public MttGallery(Context context)
	{
		this(context, null);
	}

	public MttGallery(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		scroller = new GalleryScroller(this);
	}

	/**
	 * Called when a scroll ends; with snap the strip then glides to the nearest child edge.
	 */
	static void notifyScrollEnd(MttGallery gallery, boolean snap)
	{
		gallery.scrolling = false;
		if (snap)
		{
			int x = 0;
			int best = 0;
			for (int i = 0; i < gallery.getChildCount(); i++)
			{
				int d = -gallery.offset - x;
				if (i == 0 || Math.abs(d) < Math.abs(best))
					best = d;
				x += gallery.getChildAt(i).getMeasuredWidth();
			}
			int target = Math.max(Math.min(gallery.offset + best, 0), Math.min(0, gallery.span - gallery.maxOffset));
			gallery.scroller.smoothScrollBy(target - gallery.offset);
		}
	}

	void applyAnimation(Animation animation)
	{
		startAnimation(animation);
	}

	/**
	 * Moves the content by delta pixels (positive to the right), kept inside the strip.
	 */
	void scrollBy(int delta)
	{
		int min = Math.min(0, span - maxOffset);
		int next = Math.max(min, Math.min(0, offset + delta));
		if (next != offset)
		{
			offset = next;
			requestLayout();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		int height = 0;
		int total = 0;
		for (int i = 0; i < getChildCount(); i++)
		{
			View child = getChildAt(i);
			child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), heightMeasureSpec);
			total += child.getMeasuredWidth();
			height = Math.max(height, child.getMeasuredHeight());
		}
		maxOffset = total;
		setMeasuredDimension(resolveSize(total, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b)
	{
		span = r - l;
		int x = offset;
		for (int i = 0; i < getChildCount(); i++)
		{
			View child = getChildAt(i);
			child.layout(x, 0, x + child.getMeasuredWidth(), child.getMeasuredHeight());
			x += child.getMeasuredWidth();
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev)
	{
		if (ev.getAction() == MotionEvent.ACTION_DOWN)
			lastX = ev.getX();
		return ev.getAction() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - lastX) > 10;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev)
	{
		if (velocityTracker == null)
			velocityTracker = VelocityTracker.obtain();
		velocityTracker.addMovement(ev);
		switch (ev.getAction())
		{
			case MotionEvent.ACTION_DOWN:
				lastX = ev.getX();
				scroller.stop(false);
				break;
			case MotionEvent.ACTION_MOVE:
				scrollInterrupted = true;
				scrollBy((int) (ev.getX() - lastX));
				lastX = ev.getX();
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				velocityTracker.computeCurrentVelocity(1000);
				scroller.fling(-(int) velocityTracker.getXVelocity());
				velocityTracker.recycle();
				velocityTracker = null;
				break;
		}
		return true;
	}
}
