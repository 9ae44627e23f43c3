package com.tencent.mtt.ui;

import java.util.ArrayList;
import java.util.List;

/**
 * A folder of the start page (an mttmore element): its type name (mttweb, mttsnapshot,
 * mttfavorite, ...), the title shown on it, whether it starts open, and its lines of links.
 */
public class Folder
{
	private String title;
	private String name;
	private boolean defaultOpen;
	private List<LinkLine> linkLines = new ArrayList<LinkLine>();

	public Folder()
	{
	}

	public Folder(String showValue, String type, boolean defaultOpen)
	{
		this.title = showValue;
		this.name = type;
		this.defaultOpen = defaultOpen;
	}

	public String getName()
	{
		return name;
	}

	public String getTitle()
	{
		return title;
	}

	public boolean isDefaultOpen()
	{
		return defaultOpen;
	}

	public void setLinkLines(List lines)
	{
		linkLines = lines != null ? lines : new ArrayList<LinkLine>();
	}

	public List<LinkLine> getLinkLines()
	{
		return linkLines;
	}
}
