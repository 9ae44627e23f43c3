/*
 * Records three ints about a request's timing (the last request ID, the first-byte receive time
 * and iRecvAllDataTime) and carries them through Jce under tags 0, 1 and 2.
 */
package MTT;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class STSpeedStatis extends JceStruct {

	/**
	 * 最后一次请求的requestID
	 */
	public int iLastRequestID = 0;

	/**
	 * 收包时第一个字节的时间戳
	 */
	public int iRecvFirstByteTime = 0;

	public int iRecvAllDataTime = 0;

	/**
	 * The constructor leaves all three values at 0.
	 */
	public STSpeedStatis(){
		setILastRequestID(this.iLastRequestID);
		setIRecvFirstByteTime(this.iRecvFirstByteTime);
		setIRecvAllDataTime(this.iRecvAllDataTime);
	}

	public void setILastRequestID(int value){
		this.iLastRequestID = value;
	}

	public void setIRecvFirstByteTime(int value){
		this.iRecvFirstByteTime = value;
	}

	public void setIRecvAllDataTime(int value){
		this.iRecvAllDataTime = value;
	}

	@Override
	public boolean equals(Object o){
		// Only another STSpeedStatis whose three ints all match counts as equal.
		if (!(o instanceof STSpeedStatis)) {
			return false;
		}
		STSpeedStatis t = (STSpeedStatis) o;
		return (
			JceUtil.equals(this.iLastRequestID, t.iLastRequestID)
			&& JceUtil.equals(this.iRecvFirstByteTime, t.iRecvFirstByteTime)
			&& JceUtil.equals(this.iRecvAllDataTime, t.iRecvAllDataTime)
		);
	}

	@Override
	public void writeTo(JceOutputStream _os){
		// Tags follow field order: iLastRequestID is 0, iRecvFirstByteTime is 1 and
		// iRecvAllDataTime is 2, and readFrom relies on the same mapping.
		_os.write(this.iLastRequestID, 0);
		_os.write(this.iRecvFirstByteTime, 1);
		_os.write(this.iRecvAllDataTime, 2);
	}

	@Override
	public void readFrom(JceInputStream _is){
		// Every tag is read as required, and the current field only supplies the int type for
		// decoding.
		this.iLastRequestID = (int) _is.read(this.iLastRequestID, 0, true);
		this.iRecvFirstByteTime = (int) _is.read(this.iRecvFirstByteTime, 1, true);
		this.iRecvAllDataTime = (int) _is.read(this.iRecvAllDataTime, 2, true);
	}

	@Override
	public void display(StringBuilder _os, int _level){
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.iLastRequestID, "iLastRequestID");
		_ds.display(this.iRecvFirstByteTime, "iRecvFirstByteTime");
		_ds.display(this.iRecvAllDataTime, "iRecvAllDataTime");
	}

	@Override
	public Object clone() {
		Object o = null;
		try	{
			// Because every field is a primitive int, the shallow copy from super.clone is fully
			// independent.
			o = super.clone();
		}catch(CloneNotSupportedException ex){
			assert false;
		}
		return o;
	}
}
