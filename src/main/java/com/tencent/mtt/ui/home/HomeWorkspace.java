/*
 * Lays its pages out in one row, each exactly the workspace's size, and shows page i by scrolling
 * to i times the width. A drag scrolls the row directly. On release, snapToScreen glides to the
 * nearest page or to the neighbour flung toward, and computeScroll applies each step of that
 * glide. The hidden and shown calls and the state bar are updated only when currentScreen changes.
 */
package com.tencent.mtt.ui.home;

import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * Holds the home pages side by side, one screen wide each, and pages between them with a swipe.
 * The page dots follow the current screen.
 */
public class HomeWorkspace extends ViewGroup
{
	/**
	 * Index of the page being shown; it is clamped to the child range in snapToScreen and on a
	 * size change.
	 */
	int currentScreen;
	private final Scroller scroller;
	private final WorkspaceHandler handler = new WorkspaceHandler(this);
	private final int touchSlop;
	private VelocityTracker velocityTracker;
	private float lastX;
	private float downX;
	private boolean dragging;
	private PageStateBar stateBar;

	public HomeWorkspace(Context context, int defaultScreen)
	{
		super(context);
		currentScreen = defaultScreen;
		scroller = new Scroller(context, new OvershootInterpolator());
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setPageStateBar(PageStateBar bar)
	{
		stateBar = bar;
		updateStateBar();
	}

	public HomePage getCurrentPage()
	{
		// getChildAt gives null for an index out of range, so this returns null then, as it does
		// for a child that is not a HomePage.
		View v = getChildAt(currentScreen);
		return v instanceof HomePage ? (HomePage) v : null;
	}

	private void updateStateBar()
	{
		if (stateBar != null)
			stateBar.setPageState(getChildCount(), currentScreen);
	}

	/**
	 * Glides to the given screen (clamped to the pages there are) and tells both pages.
	 */
	public void snapToScreen(int screen)
	{
		screen = Math.max(0, Math.min(screen, getChildCount() - 1));
		if (screen != currentScreen)
		{
			HomePage old = getCurrentPage();
			if (old != null)
				old.onPageHidden();
			currentScreen = screen;
			HomePage page = getCurrentPage();
			if (page != null)
				page.onPageShown();
			updateStateBar();
		}
		// Example: width 480, scroll at 300 and target screen 1 give dx 180 and a 180 ms glide;
		// longer moves are capped at 400 ms.
		int dx = screen * getWidth() - getScrollX();
		scroller.startScroll(getScrollX(), 0, dx, 0, Math.min(Math.abs(dx), 400));
		invalidate();
	}

	@Override
	public void computeScroll()
	{
		if (scroller.computeScrollOffset())
		{
			scrollTo(scroller.getCurrX(), 0);
			postInvalidate();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int w = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
		int h = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++)
			getChildAt(i).measure(w, h);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b)
	{
		int w = r - l;
		for (int i = 0; i < getChildCount(); i++)
			getChildAt(i).layout(i * w, 0, (i + 1) * w, b - t);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);
		currentScreen = Math.max(0, Math.min(currentScreen, getChildCount() - 1));
		// Once the new width is laid out, the current screen is lined up again.
		scrollTo(currentScreen * w, 0);
		handler.sendEmptyMessage(1);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev)
	{
		switch (ev.getAction())
		{
			case MotionEvent.ACTION_DOWN:
				downX = lastX = ev.getX();
				// A finger that lands while a glide is running is taken at once, so it can catch
				// the page mid-move.
				dragging = !scroller.isFinished();
				break;
			case MotionEvent.ACTION_MOVE:
				// Only horizontal travel past the touch slop makes the workspace take the gesture
				// from its page.
				if (Math.abs(ev.getX() - downX) > touchSlop)
					dragging = true;
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				dragging = false;
				break;
		}
		return dragging;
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
				if (!scroller.isFinished())
					scroller.abortAnimation();
				lastX = ev.getX();
				break;
			case MotionEvent.ACTION_MOVE:
				int dx = (int) (lastX - ev.getX());
				int max = (getChildCount() - 1) * getWidth();
				// The scroll is held between the first page (0) and the last, at (childCount - 1)
				// times the width.
				scrollTo(Math.max(0, Math.min(max, getScrollX() + dx)), 0);
				lastX = ev.getX();
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				velocityTracker.computeCurrentVelocity(1000);
				float vx = velocityTracker.getXVelocity();
				// Rounds to the nearest page: with width 480 and scroll 700, (700 + 240) / 480
				// gives 1. The max keeps a zero width from dividing by zero.
				int target = (getScrollX() + getWidth() / 2) / Math.max(1, getWidth());
				// Velocity is in pixels per second. Faster than 600 to the right goes back one
				// page and faster than 600 to the left goes forward one, when such a page exists.
				if (vx > 600 && currentScreen > 0)
					target = currentScreen - 1;
				else if (vx < -600 && currentScreen < getChildCount() - 1)
					target = currentScreen + 1;
				snapToScreen(target);
				velocityTracker.recycle();
				velocityTracker = null;
				dragging = false;
				break;
		}
		return true;
	}
}
