/*
 * Builds a line of links into one SpannableStringBuilder and keeps two lists in step: the Link
 * objects and their [start, end) character ranges, so index i means the same link in both. Touches
 * go through a GestureDetector, and findLink maps the touch point to a character offset and then
 * to a link index. Taps open that link; long presses highlight its range with pressedSpan and open
 * a menu whose dismissal is handled by a listener on this view.
 */
package com.tencent.mtt.ui.home;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.BackgroundColorSpan;
import android.text.style.CharacterStyle;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.TextView;

import com.tencent.internat.mtt.R;
import com.tencent.mtt.engine.BrowserEngine;
import com.tencent.mtt.ui.Link;
import com.tencent.mtt.ui.dialog.MttCenterPopMenu;

import java.util.ArrayList;
import java.util.List;

/**
 * A line of start-page links in one TextView. A tap opens the link under the finger; a long press
 * highlights it and offers to open it in the background or add it to the fast links. Links
 * without a url are plain text.
 */
public class LinkTextView extends TextView
{
	private final SpannableStringBuilder text = new SpannableStringBuilder();
	private final List<Link> links = new ArrayList<Link>();
	/**
	 * Only links with a url get an entry here, so the indexes count clickable links, not every
	 * title appended.
	 */
	private final List<int[]> ranges = new ArrayList<int[]>();
	private final GestureDetector detector;
	private BackgroundColorSpan pressedSpan;

	public LinkTextView(Context context)
	{
		this(context, null);
	}

	public LinkTextView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener()
		{
			@Override
			public boolean onDown(MotionEvent e)
			{
				// Claiming the down only over a link lets touches elsewhere fall through to the
				// normal TextView handling in onTouchEvent.
				return findLink(e) >= 0;
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e)
			{
				int i = findLink(e);
				if (i < 0)
					return false;
				BrowserEngine.getInstance().openUrlInTab(links.get(i).getUrl(), (byte) 5);
				return true;
			}

			@Override
			public void onLongPress(MotionEvent e)
			{
				int i = findLink(e);
				if (i >= 0)
					showLinkMenu(i);
			}
		});
	}

	public void clearLinks()
	{
		links.clear();
		ranges.clear();
		text.clear();
		text.clearSpans();
		pressedSpan = null;
		setText(text);
	}

	/**
	 * Appends the link's title; with underline the link is drawn underlined.
	 */
	public void addLink(Link link, final boolean underline)
	{
		// A null title appends nothing. A link without a url is appended as plain text and gets no
		// range.
		String title = link.getTitle() != null ? link.getTitle() : "";
		int start = text.length();
		text.append(title);
		if (link.getUrl() != null)
		{
			text.setSpan(new CharacterStyle()
			{
				@Override
				public void updateDrawState(TextPaint tp)
				{
					tp.setColor(tp.linkColor);
					tp.setUnderlineText(underline);
				}
			}, start, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			links.add(link);
			ranges.add(new int[] { start, text.length() });
		}
		setText(text);
	}

	public void addSpaces(int count)
	{
		for (int i = 0; i < count; i++)
			text.append(' ');
		setText(text);
	}

	public void clearPressedLink()
	{
		if (pressedSpan != null)
		{
			text.removeSpan(pressedSpan);
			pressedSpan = null;
			setText(text);
		}
	}

	private int findLink(MotionEvent e)
	{
		// Offsets need a laid-out text, so before layout no link can be hit.
		if (getLayout() == null)
			return -1;
		int offset = getOffsetForPosition(e.getX(), e.getY());
		for (int i = 0; i < ranges.size(); i++)
		{
			int[] r = ranges.get(i);
			// The end is excluded, so the spaces between links belong to no link.
			if (offset >= r[0] && offset < r[1])
				return i;
		}
		return -1;
	}

	private void showLinkMenu(int index)
	{
		// Any earlier highlight is removed first, so only one link is highlighted at a time.
		clearPressedLink();
		int[] r = ranges.get(index);
		pressedSpan = new BackgroundColorSpan(Color.LTGRAY);
		text.setSpan(pressedSpan, r[0], r[1], Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		setText(text);

		Link link = links.get(index);
		LinkMenuListener listener = new LinkMenuListener(this, link);
		MttCenterPopMenu menu = MttCenterPopMenu.create(getContext(), MttCenterPopMenu.DEFAULT_STYLE);
		menu.addItem(R.drawable.center_pop_menu_open_back, R.string.center_pop_menu_open_back, listener, 0);
		menu.addItem(R.drawable.center_pop_menu_add_to_fast_link, R.string.add_fastlink, listener, 1);
		menu.setOnDismissListener(new LinkTextDismissListener(this));
		menu.show();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		return detector.onTouchEvent(event) || super.onTouchEvent(event);
	}
}
