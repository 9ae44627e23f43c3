package com.tencent.mtt.ui;

import java.util.ArrayList;
import java.util.List;

/**
 * One line of links of a start-page folder (the links up to a br).
 */
public class LinkLine
{
	private final List<Link> links;

	public LinkLine(List links)
	{
		this.links = links != null ? links : new ArrayList<Link>();
	}

	public List<Link> getLinks()
	{
		return links;
	}
}
