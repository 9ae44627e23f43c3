/*
 * Fills a foldable start-page block from a Folder, one LinkTextView per link line, with two spaces
 * between neighbouring links. FoldView calls buildBody when the block is first shown open and
 * again after each refresh, so the text size and the underline setting are read anew on every
 * rebuild.
 */
package com.tencent.mtt.ui.home;

import android.content.Context;
import android.util.TypedValue;
import android.widget.LinearLayout;

import com.tencent.mtt.engine.BrowserEngine;
import com.tencent.mtt.ui.Folder;
import com.tencent.mtt.ui.Link;
import com.tencent.mtt.ui.LinkLine;
import com.tencent.mtt.ui.window.MttWindow;

import java.util.List;

/**
 * A start-page folder: one LinkTextView per line of links.
 */
public class HomeFoldView extends FoldView
{
	private final Folder folder;

	public HomeFoldView(Context context, Folder folder, MttWindow window)
	{
		super(context, folder.getTitle(), folder.isDefaultOpen());
		this.folder = folder;
	}

	@Override
	protected void buildBody(LinearLayout body, float textSize)
	{
		boolean underline = BrowserEngine.getInstance().getSettings().isLinkUnderline();
		List<LinkLine> lines = folder.getLinkLines();
		for (int i = 0; i < lines.size(); i++)
		{
			LinkTextView line = new LinkTextView(getContext());
			// The size is already in pixels, so COMPLEX_UNIT_PX keeps it from being scaled again.
			line.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			List<Link> links = lines.get(i).getLinks();
			for (int j = 0; j < links.size(); j++)
			{
				if (j > 0)
					line.addSpaces(2);
				line.addLink(links.get(j), underline);
			}
			body.addView(line, new LinearLayout.LayoutParams(-1, -2));
		}
	}
}
