/*
 * Bookmark record serialized as a tagged Jce struct: readFrom fills the fields from tags 0 to 4,
 * writeTo emits them under the same tags, display prints them under their wire labels, and equals
 * compares all five.
 */
package MTT;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * BookMark结构体
 */
public final class BookMark extends JceStruct {
	/**
	 * BookMarkId
	 */
	public int id = 0;
	/**
	 * 书签标题
	 */
	public String title = "";
	/**
	 * 书签的url
	 */
	public String url = "";
	/**
	 * 父节点id
	 */
	public int parentId = 0;
	/**
	 * 书签类型
	 */
	public byte type = 0;

	/**
	 * Passes each field's initializer back through its setter, so a new instance starts at id 0,
	 * empty title and url, parentId 0 and type 0.
	 */
	public BookMark() {
		this.setId(this.id);
		this.setTitle(this.title);
		this.setUrl(this.url);
		this.setParentId(this.parentId);
		this.setType(this.type);
	}
	
	public void setId(int id) {
		this.id = id;
	}
	
	public void setTitle(String title) {
		this.title = title;
	}
	
	public String getTitle() {
		return this.title;
	}
	
	public void setUrl(String url) {
		this.url = url;
	}
	
	public String getUrl() {
		return this.url;
	}
	
	public void setParentId(int parentId) {
		this.parentId = parentId;
	}
	
	public void setType(byte type) {
		this.type = type;
	}

	/**
	 * Tags 0 to 2 are required; for the optional tags 3 and 4 the current field value is handed in
	 * as the fallback used when the tag is absent.
	 */
	@Override
	public void readFrom(JceInputStream _is) {
		this.setId((int)(_is.read(this.id, 0, true)));
		this.setTitle((String)(_is.readString(1, true)));
		this.setUrl((String)(_is.readString(2, true)));
		this.setParentId((int)(_is.read(this.parentId, 3, false)));
		this.setType((byte)(_is.read(this.type, 4, false)));
	}

	/**
	 * Writes all five tags unconditionally, under the same tag numbers readFrom expects.
	 */
	@Override
	public void writeTo(JceOutputStream _os) {
		_os.write(this.id, 0);
		_os.write(this.title, 1);
		_os.write(this.url, 2);
		_os.write(this.parentId, 3);
		_os.write(this.type, 4);
	}
	
	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.id, "iID");
		_ds.display(this.title, "sTitle");
		_ds.display(this.url, "sUrl");
		_ds.display(this.parentId, "iParentId");
		_ds.display(this.type, "bType");
	}
	
	/**
	 * Delegates to super.clone; if that throws CloneNotSupportedException, null is returned.
	 */
	@Override
	public Object clone() {
		Object o = null;
		
		try {
			o = super.clone();
		} catch (CloneNotSupportedException e) {
			assert false;
		}
		
		return o;
	}
	
	@Override
	public boolean equals(Object o) {
		if (!(o instanceof BookMark)) {
			return false;
		}
		BookMark that = (BookMark)o;
		return (JceUtil.equals(this.id, that.id))
			&& (JceUtil.equals(this.title, that.title))
			&& (JceUtil.equals(this.url, that.url))
			&& (JceUtil.equals(this.parentId, that.parentId))
			&& (JceUtil.equals(this.type, that.type));
	}
}
