package com.tencent.mtt.ui;

/**
 * A titled URL of the start page, the hot words or a fast link. TYPE_WEB links open in a new
 * window.
 */
public class Link
{
	public static final int TYPE_WEB = 1;

	private String title;
	private String url;
	private int type;
	private Object icon;

	public Link()
	{
	}

	public Link(String title, String url)
	{
		this.title = title;
		this.url = url;
	}

	public String getTitle()
	{
		return title;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public String getUrl()
	{
		return url;
	}

	public void setUrl(String url)
	{
		this.url = url;
	}

	public int getType()
	{
		return type;
	}

	public void setType(int type)
	{
		this.type = type;
	}

	/**
	 * The picture shown for the link (a Bitmap), or null.
	 */
	public Object getIcon()
	{
		return icon;
	}

	public void setIcon(Object icon)
	{
		this.icon = icon;
	}
}
