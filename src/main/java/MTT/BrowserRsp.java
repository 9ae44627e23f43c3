/*
 * Carries the reply to a browser configuration request as a JCE struct: version, result code and
 * text, server time, and three lists of page ids, pages and icons. writeTo emits tags 0 to 6 in
 * field order, and readFrom requires every one of them. Each list is decoded through a static
 * template list created on first use, whose single sample element (an Integer, a PageRsp or an
 * Icon) tells the stream which element type to build.
 */
package MTT;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

// 浏览器配置包应答
public final class BrowserRsp extends JceStruct {
	// 协议版本
	public byte version = 0;

	// 返回码
	public byte resultCode = 0;

	// 结果说明
	public String resultStr = "";

	// 当前服务器时间戳
	public int currServerTime = 0;

	// 该userbase对应的页id列表
	public ArrayList allPageId = null;

	// 页面包
	public ArrayList pages = null;

	// 页面图标包
	public ArrayList imageRes = null;

	/**
	 * Shared by all instances; each template holds one sample element and nothing else.
	 */
	static ArrayList __uasv_allPageId = null;
	static ArrayList __uasv_pages = null;
	static ArrayList __uasv_imageRes = null;

	public void setVersion(byte version) {
		this.version = version;
	}

	public void setResultCode(byte resultCode) {
		this.resultCode = resultCode;
	}

	public void setResultStr(String resultStr) {
		this.resultStr = resultStr;
	}

	public void setCurrServerTime(int currServerTime) {
		this.currServerTime = currServerTime;
	}

	public void setAllPageId(ArrayList allPageId) {
		this.allPageId = allPageId;
	}

	public void setPages(ArrayList pages) {
		this.pages = pages;
	}

	public void setImageRes(ArrayList imageRes) {
		this.imageRes = imageRes;
	}

	public BrowserRsp() {
		setVersion(version);
		setResultCode(resultCode);
		setResultStr(resultStr);
		setCurrServerTime(currServerTime);
		setAllPageId(allPageId);
		setPages(pages);
		setImageRes(imageRes);
	}

	/**
	 * Returns super.clone(); on CloneNotSupportedException the assert fires only with assertions
	 * enabled, and otherwise null is returned.
	 */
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
		if (!(o instanceof BrowserRsp)) {
			return false;
		}
		BrowserRsp t = (BrowserRsp) o;
		return (JceUtil.equals(version, t.version)
				&& JceUtil.equals(resultCode, t.resultCode)
				&& JceUtil.equals(resultStr, t.resultStr)
				&& JceUtil.equals(currServerTime, t.currServerTime)
				&& JceUtil.equals(allPageId, t.allPageId)
				&& JceUtil.equals(pages, t.pages) && JceUtil.equals(imageRes,
				t.imageRes));
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		_os.write(version, 0);
		_os.write(resultCode, 1);
		_os.write(resultStr, 2);
		_os.write(currServerTime, 3);
		// The three lists are written as they are under tags 4 to 6, and readFrom treats all three
		// as required.
		_os.write(allPageId, 4);
		_os.write(pages, 5);
		_os.write(imageRes, 6);
	}

	@Override
	public void readFrom(JceInputStream _is) {
		setVersion((byte) _is.read(version, 0, true));
		setResultCode((byte) _is.read(resultCode, 1, true));
		setResultStr(_is.readString(2, true));
		setCurrServerTime((int) _is.read(currServerTime, 3, true));

		// The Integer 0 here is only a sample that marks allPageId as a list of ints.
		if (null == __uasv_allPageId) {
			__uasv_allPageId = new ArrayList();
			Integer tmp_uasv_allPageId;
			tmp_uasv_allPageId = (0);
			__uasv_allPageId.add(tmp_uasv_allPageId);
		}
		setAllPageId((ArrayList) _is.read((Object) __uasv_allPageId, 4, true));

		if (null == __uasv_pages) {
			__uasv_pages = new ArrayList();
			PageRsp tmp_uasv_pages;
			tmp_uasv_pages = new PageRsp();
			__uasv_pages.add(tmp_uasv_pages);
		}
		setPages((ArrayList) _is.read((Object) __uasv_pages, 5, true));

		if (null == __uasv_imageRes) {
			__uasv_imageRes = new ArrayList();
			Icon tmp_uasv_imageRes;
			tmp_uasv_imageRes = new Icon();
			__uasv_imageRes.add(tmp_uasv_imageRes);
		}
		// Because tag 6 is required, a stream lacking it fails to decode rather than leaving
		// imageRes null.
		setImageRes((ArrayList) _is.read((Object) __uasv_imageRes, 6, true));
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		// Labels match the Java field names here and follow tag order.
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(version, "version");
		_ds.display(resultCode, "resultCode");
		_ds.display(resultStr, "resultStr");
		_ds.display(currServerTime, "currServerTime");
		_ds.display(allPageId, "allPageId");
		_ds.display(pages, "pages");
		_ds.display(imageRes, "imageRes");
	}

}
