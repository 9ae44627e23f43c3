/*
 * Wraps a single list of BookMark entries as Jce tag 0, which is optional on both read and write.
 */
package MTT;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * BookMarkList结构体
 */
public final class BookMarkList extends JceStruct {
	/**
	 * 所有书签列表
	 */
	public ArrayList bookMarks = (ArrayList)null;

	public BookMarkList() {
		this.setBookMarks(this.bookMarks);
	}
	
	public void setBookMarks(ArrayList bookMarks) {
		this.bookMarks = bookMarks;
	}
	
	public ArrayList getBookMarks() {
		return this.bookMarks;
	}

	/**
	 * The static one-element list is built on first use and passed as a template so the reader
	 * knows to decode BookMark elements.
	 */
	@Override
	public void readFrom(JceInputStream _is) {
		if (BookMarkList.defaultBookMarks == null) {
			BookMarkList.defaultBookMarks = new ArrayList<BookMark>();
			BookMark tmp = new BookMark();
			defaultBookMarks.add(tmp);
		}
		this.setBookMarks((ArrayList)(_is.read((Object)defaultBookMarks, 0, false)));
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		// Tag 0 is left out entirely while the list is null, so the field may be absent in both
		// directions.
		if (this.bookMarks != null) {
			_os.write(this.bookMarks, 0);
		}
	}
	
	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.bookMarks, "vBookMark");
	}
	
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
	
	/**
	 * Equality rests only on the JceUtil comparison of the two lists.
	 */
	@Override
	public boolean equals(Object o) {
		if (!(o instanceof BookMarkList)) {
			return false;
		}
		BookMarkList that = (BookMarkList)o;
		return (JceUtil.equals(this.bookMarks, that.bookMarks));
	}
	
	/**
	 * Shared by all instances and created lazily by the first readFrom call.
	 */
	static ArrayList defaultBookMarks;
}
