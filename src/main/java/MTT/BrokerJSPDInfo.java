/*
 * Key plus byte-array value pair sent as a Jce struct under tags 0 and 1, both required on read
 * and always written.
 */
package MTT;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * JS pd信息结构体
 */
public final class BrokerJSPDInfo extends JceStruct {
	/**
	 * JS PD信息类型
	 */
	public int key = 0;
	/**
	 * JS PD信息数据
	 */
	public byte[] value = null;

	/**
	 * The default constructor leaves key 0 and value null.
	 */
	public BrokerJSPDInfo() {
		this.setKey(this.key);
		this.setValue(this.value);
	}
	
	/**
	 * Convenience constructor setting both fields; the array reference is stored as given.
	 */
	public BrokerJSPDInfo(int key, byte[] value) {
		this.setKey(key);
		this.setValue(value);
	}
	
	public void setKey(int key) {
		this.key = key;
	}
	
	public void setValue(byte[] value) {
		this.value = value;
	}

	@Override
	public void readFrom(JceInputStream _is) {
		this.setKey((int)(_is.read(this.key, 0, true)));
		// The one-byte static array only marks tag 1 as a byte array for the reader; it is created
		// on first use.
		if (BrokerJSPDInfo.defaultValue == null) {
			BrokerJSPDInfo.defaultValue = new byte[]{(byte)0};
		}
		this.setValue((byte[])(_is.read(defaultValue, 1, true)));
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		_os.write(this.key, 0);
		_os.write(this.value, 1);
	}
	
	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.key, "iKey");
		_ds.display(this.value, "vValue");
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
	
	@Override
	public boolean equals(Object o) {
		if (!(o instanceof BrokerJSPDInfo)) {
			return false;
		}
		BrokerJSPDInfo that = (BrokerJSPDInfo)o;
		return (JceUtil.equals(this.key, that.key))
			&& (JceUtil.equals(this.value, that.value));
	}
		
	/**
	 * Shared across instances; stays null until the first readFrom.
	 */
	static  byte[] defaultValue;
}
