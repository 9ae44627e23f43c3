/*
 * Response struct that carries picture bytes, two int times, a byte show duration and two MD5
 * strings, encoded as Jce tags 0 to 5, all required on read. readFrom decodes the byte array
 * through a one-element static prototype built on first use. The getters expose the decoded
 * values, and writeTo, display and equals cover every field.
 */
package MTT;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class SplashRsp extends JceStruct {

	/**
	 * Null until it is set or read; writeTo passes it to the stream as is.
	 */
	public byte[] picData = null;

	public int effectTime = 0;

	public int invalidTime = 0;

	/**
	 * Stored as a byte, so it can only hold values from -128 to 127.
	 */
	public byte showSecond = 0;

	public String picMd5 = "";

	public String condMd5 = "";

	public SplashRsp() {
		this.setPicData(this.picData);
		this.setEffectTime(this.effectTime);
		this.setInvalidTime(this.invalidTime);
		this.setShowSecond(this.showSecond);
		this.setPicMd5(this.picMd5);
		this.setCondMd5(this.condMd5);
	}

	public void setShowSecond(byte var) {
		this.showSecond = var;
	}

	public void setEffectTime(int var) {
		this.effectTime = var;
	}

	// Prototype that tells the stream to decode a byte array.
	static byte[] cache_picData;

	@Override
	public void readFrom(JceInputStream _os) {
		// Built once on the first read and then shared by every SplashRsp instance.
		if (cache_picData == null) {
			cache_picData = new byte[1];
			SplashRsp.cache_picData[0] = 0;
		}
		// Tag 0 is required, so picData is replaced by the stream's bytes on each read.
		this.setPicData((byte[]) _os.read(SplashRsp.cache_picData, 0, true));
		this.setEffectTime(_os.read(this.effectTime, 1, true));
		this.setInvalidTime(_os.read(this.invalidTime, 2, true));
		// Passing the byte field selects the byte overload of read, so the decoded value keeps the
		// field's type.
		this.setShowSecond(_os.read(this.showSecond, 3, true));
		this.setPicMd5(_os.readString(4, true));
		this.setCondMd5(_os.readString(5, true));
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		_os.write(this.picData, 0);
		_os.write(this.effectTime, 1);
		_os.write(this.invalidTime, 2);
		_os.write(this.showSecond, 3);
		_os.write(this.picMd5, 4);
		_os.write(this.condMd5, 5);
	}

	public void setPicMd5(String _var) {
		this.picMd5 = _var;
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.picData, "vPicData");
		_ds.display(this.effectTime, "iEffectTime");
		_ds.display(this.invalidTime, "iInvalidTime");
		_ds.display(this.showSecond, "iShowSecond");
		_ds.display(this.picMd5, "sPicMd5");
		_ds.display(this.condMd5, "sCondMd5");
	}

	public void setPicData(byte[] _var) {
		this.picData = _var;
	}

	public byte[] getPicData() {
		return this.picData;
	}

	public int getEffectTime() {
		return this.effectTime;
	}

	public void setInvalidTime(int _var) {
		this.invalidTime = _var;
	}

	public void setCondMd5(String _var) {
		this.condMd5 = _var;
	}

	public int getInvalidTime() {
		return this.invalidTime;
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

	public byte getShowSecond() {
		return this.showSecond;
	}

	public String getPicMd5() {
		return this.picMd5;
	}

	@Override
	public boolean equals(Object _os) {
		if (!(_os instanceof SplashRsp)) {
			return false;
		}
		SplashRsp t = (SplashRsp) _os;
		// picData is compared through JceUtil.equals along with the five other fields.
		return ((JceUtil.equals(this.picData, t.picData))
				&& (JceUtil.equals(this.effectTime, t.effectTime))
				&& (JceUtil.equals(this.invalidTime, t.invalidTime))
				&& (JceUtil.equals(this.showSecond, t.showSecond))
				&& (JceUtil.equals(this.picMd5, t.picMd5)) && (JceUtil.equals(
				this.condMd5, t.condMd5)));
	}

	public String getCondMd5() {
		return this.condMd5;
	}

}
