/*
 * Bookmark record on the shared resource base: name holds the label, title holds the URL, and new
 * items are stamped with the current time in milliseconds.
 */
package com.tencent.mtt.engine.bookmark;

import com.tencent.mtt.engine.data.ResourceBase;

public class BookmarkItem extends ResourceBase {
	public BookmarkItem() {
		this("", "");
	}

	public BookmarkItem(BookmarkItem other) {
		this.name = other.getName();
		this.title = other.getTitle();
		this.timestamp = other.getTimestamp();
	}

	public BookmarkItem(String name, String url) {
		this.name = name;
		this.title = url;
		this.timestamp = System.currentTimeMillis();
	}
}
