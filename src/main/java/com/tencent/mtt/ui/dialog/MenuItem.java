package com.tencent.mtt.ui.dialog;

/**
 * One row of a list dialog: a string resource for the label and the id handed to the click
 * listener.
 */
public class MenuItem
{
	private final int title;
	private final int id;

	public MenuItem(int title, int id)
	{
		this.title = title;
		this.id = id;
	}

	public int getTitle()
	{
		return title;
	}

	public int getId()
	{
		return id;
	}
}
