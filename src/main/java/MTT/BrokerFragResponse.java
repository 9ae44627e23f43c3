/*
 * Reply to a fragment request, carrying back the request type, url, fragment key, sequence number
 * and expected offset, plus the byte count actually returned. Unlike BrokerFragRequest there is no
 * user info, so each tag number here is one lower than the matching request field.
 */
package MTT;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Broker 分片应答 
 */
public final class BrokerFragResponse extends JceStruct {
	/**
	 * 请求类型
	 */
	public byte reqType = (byte)0;
	/**
	 * 资源的 url
	 */
	public String url = "";
	/**
	 * 分片key
	 */
	public String fragKey = "";
	/**
	 * 序号
	 */
	public byte seqNum = (byte)0;
	/**
	 * 期望数据的偏移量
	 */
	public int expectOffset = 0;
	/**
	 * 实际返回的数据的总字节数
	 */
	public int rspContentLen = 0;

	/**
	 * Every field starts at zero or the empty string.
	 */
	public BrokerFragResponse() {
		this.setReqType(this.reqType);
		this.setUrl(this.url);
		this.setFragKey(this.fragKey);
		this.setSeqNum(this.seqNum);
		this.setExpectOffset(this.expectOffset);
		this.setRspContentLen(this.rspContentLen);
	}
	
	public void setReqType(byte reqType) {
		this.reqType = reqType;
	}
	
	public void setUrl(String url) {
		this.url = url;
	}
	
	public void setFragKey(String fragKey) {
		this.fragKey = fragKey;
	}
	
	public void setSeqNum(byte seqNum) {
		this.seqNum = seqNum;
	}
	
	public void setExpectOffset(int expectOffset) {
		this.expectOffset = expectOffset;
	}
	
	public void setRspContentLen(int rspContentLen) {
		this.rspContentLen = rspContentLen;
	}

	/**
	 * All six tags are required; with no nested struct or container there is no static template to
	 * prepare first.
	 */
	@Override
	public void readFrom(JceInputStream _is) {
		this.setReqType((byte)(_is.read(this.reqType, 0, true)));
		this.setUrl((String)(_is.readString(1, true)));
		this.setFragKey((String)(_is.readString(2, true)));
		this.setSeqNum((byte)(_is.read(this.seqNum, 3, true)));
		this.setExpectOffset((int)(_is.read(this.expectOffset, 4, true)));
		this.setRspContentLen((int)(_is.read(this.rspContentLen, 5, true)));
	}

	/**
	 * Writes tags 0 to 5 in the same order readFrom consumes them.
	 */
	@Override
	public void writeTo(JceOutputStream _os) {
		_os.write(this.reqType, 0);
		_os.write(this.url, 1);
		_os.write(this.fragKey, 2);
		_os.write(this.seqNum, 3);
		_os.write(this.expectOffset, 4);
		_os.write(this.rspContentLen, 5);
	}
	
	/**
	 * Labels follow the wire names, such as rspContentLen shown as iRspContentLen.
	 */
	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.reqType, "cReqType");
		_ds.display(this.url, "sUrl");
		_ds.display(this.fragKey, "sFragKey");
		_ds.display(this.seqNum, "cSeqNum");
		_ds.display(this.expectOffset, "iExpectOffset");
		_ds.display(this.rspContentLen, "iRspContentLen");
	}
	
	/**
	 * Returns null if super.clone throws CloneNotSupportedException.
	 */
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
	 * Null or another type is unequal; otherwise all six fields must match via JceUtil.
	 */
	@Override
	public boolean equals(Object o) {
		if (!(o instanceof BrokerFragResponse)) {
			return false;
		}
		BrokerFragResponse that = (BrokerFragResponse)o;
		return (JceUtil.equals(this.reqType, that.reqType))
			&& (JceUtil.equals(this.url, that.url))
			&& (JceUtil.equals(this.fragKey, that.fragKey))
			&& (JceUtil.equals(this.seqNum, that.seqNum))
			&& (JceUtil.equals(this.expectOffset, that.expectOffset))
			&& (JceUtil.equals(this.rspContentLen, that.rspContentLen));
	}
}
