/*
 * Wraps a request for browser page configuration as a JCE struct holding a version (default 3), a
 * byte count, a list of pages and an extra int. Tags 0 to 2 are required on read and tag 3 is
 * optional. The pages list is decoded through a static template list holding one PageReq, which
 * tells the stream the element type.
 */
package MTT;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

// 浏览器配置包
public final class BrowserReq extends JceStruct {
	// 协议版本
	public int version = 3;

	// 页面个数
	public byte size = 0;

	/**
	 * Raw list; readFrom decodes its elements using PageReq as the element type.
	 */
	public ArrayList pages = null;

	// 额外字段
	public int special = 0;

	static ArrayList __uasv_pages = null;

	public void setVersion(int version) {
		this.version = version;
	}

	public void setSize(byte size) {
		this.size = size;
	}

	public void setPages(ArrayList pages) {
		this.pages = pages;
	}

	public void setSpecial(int special) {
		this.special = special;
	}

	public BrowserReq() {
		setVersion(version);
		setSize(size);
		setPages(pages);
		setSpecial(special);
	}

	@Override
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException e) {
			assert (false);
		}
		return o;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof BrowserReq)) {
			return false;
		}
		BrowserReq t = (BrowserReq) o;
		return (JceUtil.equals(version, t.version)
				&& JceUtil.equals(size, t.size)
				&& JceUtil.equals(pages, t.pages) && JceUtil.equals(special,
				t.special));
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		_os.write(version, 0);
		_os.write(size, 1);
		_os.write(pages, 2);
		_os.write(special, 3);
	}

	@Override
	public void readFrom(JceInputStream _is) {
		setVersion((int) _is.read(version, 0, true));
		setSize((byte) _is.read(size, 1, true));

		// The template is built once and shared by all instances; its single element only marks
		// the element type.
		if (null == __uasv_pages) {
			__uasv_pages = new ArrayList();
			PageReq tmp_uasv_pages;
			tmp_uasv_pages = new PageReq();
			__uasv_pages.add(tmp_uasv_pages);
		}
		setPages((ArrayList) _is.read((Object) __uasv_pages, 2, true));

		// Optional: when tag 3 is absent, the current special value, 0 by default, is kept.
		setSpecial((int) _is.read(special, 3, false));
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(version, "version");
		_ds.display(size, "size");
		_ds.display(pages, "pages");
		_ds.display(special, "special");
	}

}
