/*
 * Request for one fragment of a resource, as a Jce struct holding a nested BrokerUserInfo, request
 * type, url, fragment key, sequence number and expected offset under tags 0 to 5. All six tags are
 * required on read and always written, and equals compares each of them.
 */
package MTT;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Broker分片请求 
 */
public final class BrokerFragRequest extends JceStruct {
	/**
	 * 用户信息
	 */
	public BrokerUserInfo userInfo = null;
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
	 * 默认 0
	 */
	public byte seqNum = (byte)0;
	/**
	 *  期望数据的偏移量
	 */
	public int expectOffset = 0;

	/**
	 * Leaves userInfo null and all other fields at zero or empty until set or read.
	 */
	public BrokerFragRequest() {
		this.setUserInfo(this.userInfo);
		this.setReqType(this.reqType);
		this.setUrl(this.url);
		this.setFragKey(this.fragKey);
		this.setSeqNum(this.seqNum);
		this.setExpectOffset(this.expectOffset);
	}
	
	public void setUserInfo(BrokerUserInfo userInfo) {
		this.userInfo = userInfo;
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

	/**
	 * The static BrokerUserInfo is built once and passed as the template that tells the reader
	 * which struct type to decode for tag 0.
	 */
	@Override
	public void readFrom(JceInputStream _is) {
		if (BrokerFragRequest.defaultUserInfo == null) {
			BrokerFragRequest.defaultUserInfo = new BrokerUserInfo();
		}
		this.setUserInfo((BrokerUserInfo)(_is.read((JceStruct)defaultUserInfo, 0, true)));
		this.setReqType((byte)(_is.read(this.reqType, 1, true)));
		this.setUrl((String)(_is.readString(2, true)));
		this.setFragKey((String)(_is.readString(3, true)));
		// seqNum is a signed byte, so only values from -128 to 127 fit.
		this.setSeqNum((byte)(_is.read(this.seqNum, 4, true)));
		this.setExpectOffset((int)(_is.read(this.expectOffset, 5, true)));
	}

	/**
	 * No null check guards userInfo here, unlike the optional field in BrokerDisplayInfo, so
	 * callers set it before serializing.
	 */
	@Override
	public void writeTo(JceOutputStream _os) {
		_os.write(this.userInfo, 0);
		_os.write(this.reqType, 1);
		_os.write(this.url, 2);
		_os.write(this.fragKey, 3);
		_os.write(this.seqNum, 4);
		_os.write(this.expectOffset, 5);
	}
	
	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.userInfo, "stUserInfo");
		_ds.display(this.reqType, "cReqType");
		_ds.display(this.url, "sUrl");
		_ds.display(this.fragKey, "sFragKey");
		_ds.display(this.seqNum, "cSeqNum");
		_ds.display(this.expectOffset, "iExpectOffset");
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
	 * The nested userInfo is compared through JceUtil along with the five scalar fields.
	 */
	@Override
	public boolean equals(Object o) {
		if (!(o instanceof BrokerFragRequest)) {
			return false;
		}
		BrokerFragRequest that = (BrokerFragRequest)o;
		return (JceUtil.equals(this.userInfo, that.userInfo))
			&& (JceUtil.equals(this.reqType, that.reqType))
			&& (JceUtil.equals(this.url, that.url))
			&& (JceUtil.equals(this.fragKey, that.fragKey))
			&& (JceUtil.equals(this.seqNum, that.seqNum))
			&& (JceUtil.equals(this.expectOffset, that.expectOffset));
	}
		
	/**
	 * Lazily created template shared by every instance of this class.
	 */
	static  BrokerUserInfo defaultUserInfo;
}
