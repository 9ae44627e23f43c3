/*
 * Request struct that pairs a UserBase with a width, a height and two MD5 strings, encoded as Jce
 * tags 0 to 4, all required on read. readFrom decodes the UserBase through a static prototype
 * created on the first call and shared by all instances. writeTo writes the same tags in the same
 * order.
 */
package MTT;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class SplashReq extends JceStruct {

	/**
	 * Null until it is set by a caller or by readFrom.
	 */
	public UserBase userBase = null;

	public int width = 0;

	public int height = 0;

	public String picMd5 = "";

	public String condMd5 = "";

	public SplashReq() {
		this.setUserBase(this.userBase);
		this.setWidth(this.width);
		this.setHeight(this.height);
		this.setPicMd5(this.picMd5);
		this.setCondMd5(this.condMd5);
	}

	public void setWidth(int var) {
		this.width = var;
	}

	public void setUserBase(UserBase _var) {
		this.userBase = _var;
	}

	// Prototype that tells the stream which struct type to decode.
	static UserBase cache_userBase;

	@Override
	public void readFrom(JceInputStream _os) {
		// Created once, then reused for every later read, whichever instance calls it.
		if (SplashReq.cache_userBase == null) {
			SplashReq.cache_userBase = new UserBase();
		}
		// Tag 0 is required, and the UserBase read from the stream replaces userBase.
		this.setUserBase((UserBase) _os
				.read(SplashReq.cache_userBase, 0, true));
		this.setWidth(_os.read(this.width, 1, true));
		this.setHeight(_os.read(this.height, 2, true));
		this.setPicMd5(_os.readString(3, true));
		this.setCondMd5(_os.readString(4, true));
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		_os.write(this.userBase, 0);
		_os.write(this.width, 1);
		_os.write(this.height, 2);
		_os.write(this.picMd5, 3);
		_os.write(this.condMd5, 4);
	}

	public void setPicMd5(String _var) {
		this.picMd5 = _var;
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// Labels such as stUB and iWidth are the printed names, not the Java field names.
		_ds.display(this.userBase, "stUB");
		_ds.display(this.width, "iWidth");
		_ds.display(this.height, "iHeight");
		_ds.display(this.picMd5, "sPicMd5");
		_ds.display(this.condMd5, "sCondMd5");
	}

	public void setHeight(int _var) {
		this.height = _var;
	}

	public void setCondMd5(String _var) {
		this.condMd5 = _var;
	}

	@Override
	public Object clone() {
		Object o = null;
		 try{
	 			o = super.clone();
	 		}catch (CloneNotSupportedException e){
	 			 assert false;
	 		}
		return o;
	}

	@Override
	public boolean equals(Object _os) {
		if (!(_os instanceof SplashReq)) {
			return false;
		}
		SplashReq t = (SplashReq) _os;
		// userBase is compared through JceUtil.equals together with the four other fields.
		return ((JceUtil.equals(this.userBase, t.userBase))
				&& (JceUtil.equals(this.width, t.width))
				&& (JceUtil.equals(this.height, t.height))
				&& (JceUtil.equals(this.picMd5, t.picMd5)) && (JceUtil.equals(
				this.condMd5, t.condMd5)));
	}

}
