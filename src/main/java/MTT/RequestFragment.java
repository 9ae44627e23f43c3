/*
 * Holds the seven fields of a fragmented request and turns them into Jce's tagged binary form and
 * back. writeTo emits each field under a fixed tag from 0 to 6, and readFrom reads the same tags
 * in the same order, so a tag change in one method must be matched in the other. equals compares
 * all seven fields, display appends them to a StringBuilder, and clone gives a shallow copy.
 */
package MTT;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 请求协议
 * - 采用分段逻辑
 */
public final class RequestFragment extends JceStruct {

	/**
	 * 版本号
	 */
	public short wVersion = 0;

	/**
	 * session ID
	 */
	public String sSessionID = "";

	/**
	 * tab ID
	 */
	public short wTabID = 0;

	/**
	 * 请求ID
	 */
	public int iRequestID = 0;

	/**
	 * 期望的包序号
	 */
	public int iExpectSequenceID = 0;

	/**
	 * 期望的起点偏移
	 */
	public int iExpectOffset = 0;

	/**
	 * 回报最大片大小
	 */
	public int iRspMaxSize = 0;

	/**
	 * Each setter is handed the field's own initial value, so a new instance keeps 0 for every
	 * number and an empty string for sSessionID.
	 */
	public RequestFragment(){
		setWVersion(this.wVersion);
		setSSessionID(this.sSessionID);
		setWTabID(this.wTabID);
		setIRequestID(this.iRequestID);
		setIExpectSequenceID(this.iExpectSequenceID);
		setIExpectOffset(this.iExpectOffset);
		setIRspMaxSize(this.iRspMaxSize);
	}

	public void setWVersion(short value){
		this.wVersion = value;
	}

	public void setSSessionID(String value){
		this.sSessionID = value;
	}

	public void setWTabID(short value){
		this.wTabID = value;
	}

	public void setIRequestID(int value){
		this.iRequestID = value;
	}

	public void setIExpectSequenceID(int value){
		this.iExpectSequenceID = value;
	}

	public void setIExpectOffset(int value){
		this.iExpectOffset = value;
	}

	public void setIRspMaxSize(int value){
		this.iRspMaxSize = value;
	}

	@Override
	public boolean equals(Object o){
		if (!(o instanceof RequestFragment)) {
			return false;
		}
		RequestFragment t = (RequestFragment) o;
		// Two fragments are equal only when all seven fields match; anything that is not a
		// RequestFragment, null included, compares unequal.
		return (
			JceUtil.equals(this.wVersion, t.wVersion)
			&& JceUtil.equals(this.sSessionID, t.sSessionID)
			&& JceUtil.equals(this.wTabID, t.wTabID)
			&& JceUtil.equals(this.iRequestID, t.iRequestID)
			&& JceUtil.equals(this.iExpectSequenceID, t.iExpectSequenceID)
			&& JceUtil.equals(this.iExpectOffset, t.iExpectOffset)
			&& JceUtil.equals(this.iRspMaxSize, t.iRspMaxSize)
		);
	}

	@Override
	public void writeTo(JceOutputStream _os){
		// Tags run 0 to 6 in field order, for example wVersion under 0 and iRspMaxSize under 6,
		// and the reading side must use the same numbering.
		_os.write(this.wVersion, 0);
		_os.write(this.sSessionID, 1);
		_os.write(this.wTabID, 2);
		_os.write(this.iRequestID, 3);
		_os.write(this.iExpectSequenceID, 4);
		_os.write(this.iExpectOffset, 5);
		_os.write(this.iRspMaxSize, 6);
	}

	@Override
	public void readFrom(JceInputStream _is){
		// Each read is marked required, and the current field value only tells the stream which
		// numeric type to decode.
		this.wVersion = (short) _is.read(this.wVersion, 0, true);
		this.sSessionID = (String) _is.readString(1, true);
		this.wTabID = (short) _is.read(this.wTabID, 2, true);
		this.iRequestID = (int) _is.read(this.iRequestID, 3, true);
		this.iExpectSequenceID = (int) _is.read(this.iExpectSequenceID, 4, true);
		this.iExpectOffset = (int) _is.read(this.iExpectOffset, 5, true);
		this.iRspMaxSize = (int) _is.read(this.iRspMaxSize, 6, true);
	}

	@Override
	public void display(StringBuilder _os, int _level){
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.wVersion, "wVersion");
		_ds.display(this.sSessionID, "sSessionID");
		_ds.display(this.wTabID, "wTabID");
		_ds.display(this.iRequestID, "iRequestID");
		_ds.display(this.iExpectSequenceID, "iExpectSequenceID");
		_ds.display(this.iExpectOffset, "iExpectOffset");
		_ds.display(this.iRspMaxSize, "iRspMaxSize");
	}

	@Override
	public Object clone() {
		Object o = null;
		try	{
			// super.clone copies field by field, so the copy shares the same sSessionID string
			// with this instance.
			o = super.clone();
		}catch(CloneNotSupportedException ex){
			assert false;
		}
		return o;
	}
}
