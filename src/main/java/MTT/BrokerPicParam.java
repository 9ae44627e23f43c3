/*
 * Image-processing parameters: a list of string urls under tag 0 and a cookie string under tag 1,
 * both required on read and always written.
 */
package MTT;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * 图片处理参数
 */
public final class BrokerPicParam extends JceStruct {
	/**
	 * 图片地址
	 */
	public ArrayList urls = null;
	/**
	 * cookie
	 */
	public String cookie = "";

	/**
	 * urls starts null and cookie empty.
	 */
	public BrokerPicParam() {
		this.setUrls(this.urls);
		this.setCookie(this.cookie);
	}
	
	public void setUrls(ArrayList urls) {
		this.urls = urls;
	}
	
	public void setCookie(String cookie) {
		this.cookie = cookie;
	}

	@Override
	public void readFrom(JceInputStream _is) {
		// A one-element list holding an empty string marks tag 0 as a list of strings for the
		// reader; it is built once and shared.
		if (BrokerPicParam.defaultUrls == null) {
			BrokerPicParam.defaultUrls = new ArrayList<String>();
			String tmp = "";
			defaultUrls.add(tmp);
		}
		this.setUrls((ArrayList)(_is.read((Object)defaultUrls, 0, true)));
		this.setCookie((String)(_is.readString(1, true)));
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		_os.write(this.urls, 0);
		_os.write(this.cookie, 1);
	}
	
	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.urls, "vsUrl");
		_ds.display(this.cookie, "sCookie");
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
	 * Both the url list and the cookie must match for equality.
	 */
	@Override
	public boolean equals(Object o) {
		if (!(o instanceof BrokerPicParam)) {
			return false;
		}
		BrokerPicParam that = (BrokerPicParam)o;
		return (JceUtil.equals(this.urls, that.urls))
			&& (JceUtil.equals(this.cookie, that.cookie));
	}
		
	/**
	 * Stays null until the first readFrom creates it.
	 */
	static ArrayList defaultUrls;
}
