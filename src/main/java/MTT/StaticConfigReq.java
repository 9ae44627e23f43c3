/*
 * Request struct with six int time fields that default to -1, an int version and an optional byte
 * array, encoded as Jce tags 0 to 7. readFrom requires only tags 0 to 2. For a missing optional
 * int tag it keeps the current field value. It decodes tag 4 through a static one-byte prototype
 * built on first use. writeTo uses the same tag numbers as readFrom.
 */
package MTT;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class StaticConfigReq extends JceStruct {

	public int keywordTime = -1;

	public int domainTime = -1;

	public int pluginTime = -1;

	public int picTime = -1;

	/**
	 * Null by default, and writeTo leaves tag 4 out while it is null.
	 */
	public byte[] domainReqType = null;

	public int domainVer = 0;

	public int newDomainTime = -1;

	public int confTime = -1;

	public StaticConfigReq() {
		this.setKeywordTime(this.keywordTime);
		this.setDomainTime(this.domainTime);
		this.setPluginTime(this.pluginTime);
		this.setPicTime(this.picTime);
		this.setDomainReqType(this.domainReqType);
		this.setDomainVer(this.domainVer);
		this.setNewDomainTime(this.newDomainTime);
		this.setConfTime(this.confTime);
	}

	public void setKeywordTime(int var) {
		this.keywordTime = var;
	}

	@Override
	public void readFrom(JceInputStream _os) {
		this.setKeywordTime(_os.read(this.keywordTime, 0, true));
		this.setDomainTime(_os.read(this.domainTime, 1, true));
		this.setPluginTime(_os.read(this.pluginTime, 2, true));
		// From tag 3 onward every read is optional, and each int read passes the current value as
		// the fallback. So a stream that holds only tags 0 to 2 leaves a fresh instance with
		// picTime, newDomainTime and confTime at -1 and domainVer at 0.
		this.setPicTime(_os.read(this.picTime, 3, false));
		// The prototype is created on the first read and shared by all instances.
		if (StaticConfigReq.cache_domainReqType == null) {
			StaticConfigReq.cache_domainReqType = new byte[1];
			StaticConfigReq.cache_domainReqType[0] = 0;
		}
		this.setDomainReqType((byte[]) _os.read(
				StaticConfigReq.cache_domainReqType, 4, false));
		this.setDomainVer(_os.read(this.domainVer, 5, false));
		this.setNewDomainTime(_os.read(this.newDomainTime, 6, false));
		this.setConfTime(_os.read(this.confTime, 7, false));
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		_os.write(this.keywordTime, 0);
		_os.write(this.domainTime, 1);
		_os.write(this.pluginTime, 2);
		// picTime is always written, even though readFrom treats tag 3 as optional.
		_os.write(this.picTime, 3);
		// Leaving tag 4 out for a null array is accepted on read because tag 4 is optional there.
		if (this.domainReqType != null) {
			_os.write(this.domainReqType, 4);
		}
		_os.write(this.domainVer, 5);
		_os.write(this.newDomainTime, 6);
		_os.write(this.confTime, 7);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.keywordTime, "iKeywordTime");
		_ds.display(this.domainTime, "iDomainTime");
		_ds.display(this.pluginTime, "iPluginTime");
		_ds.display(this.picTime, "iPicTime");
		// The printed labels carry i and v prefixes that the field names lack.
		_ds.display(this.domainReqType, "vDomainReqType");
		_ds.display(this.domainVer, "iDomainVer");
		_ds.display(this.newDomainTime, "iNewDomainTime");
		_ds.display(this.confTime, "iConfTime");
	}

	public void setDomainReqType(byte[] _var) {
		this.domainReqType = _var;
	}

	public void setDomainTime(int _var) {
		this.domainTime = _var;
	}

	public void setPluginTime(int _var) {
		this.pluginTime = _var;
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

	public void setPicTime(int _var) {
		this.picTime = _var;
	}

	public void setDomainVer(int _var) {
		this.domainVer = _var;
	}

	// Prototype that tells the stream to decode a byte array.
	static byte[] cache_domainReqType;

	@Override
	public boolean equals(Object _os) {
		if (!(_os instanceof StaticConfigReq)) {
			return false;
		}
		StaticConfigReq t = (StaticConfigReq) _os;
		// All eight fields must match through JceUtil.equals.
		return ((JceUtil.equals(this.keywordTime, t.keywordTime))
				&& (JceUtil.equals(this.domainTime, t.domainTime))
				&& (JceUtil.equals(this.pluginTime, t.pluginTime))
				&& (JceUtil.equals(this.picTime, t.picTime))
				&& (JceUtil.equals(this.domainReqType, t.domainReqType))
				&& (JceUtil.equals(this.domainVer, t.domainVer))
				&& (JceUtil.equals(this.newDomainTime, t.newDomainTime)) && (JceUtil
				.equals(this.confTime, t.confTime)));
	}

	public void setNewDomainTime(int var) {
		this.newDomainTime = var;
	}

	public void setConfTime(int _var) {
		this.confTime = _var;
	}

}
