package com.tencent.mtt.engine.data;

public abstract class ResourceBase {

	protected String name;
	protected String title;
	protected int type;
	protected int size;
	protected long timestamp;
	
	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public void setTitle(String title) {
		this.title = title;
	}
	
	public String getName() {
		// an empty name falls back to the title
		if( name == null || name.length() <= 0 )
			return getTitle();
		return name;
	}
	
	public void setType(int type) {
		this.type = type;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public int getType() {
		return type;
	}
	
	public void setSize(int size) {
		this.size = size;
	}
	
	public int getSize() {
		return size;
	}
	
	public String getTitle() {
		return title;
	}

	// bookmarks and history keep their URL in title and their display name in name
	public String getUrl() {
		return title;
	}

	public void setUrl(String url) {
		this.title = url;
	}
	
	public long getTimestamp() {
		return timestamp;
	}
}
