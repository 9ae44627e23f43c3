/*
 * Page request as a Jce struct: nested user info under tag 0, request parameters under tag 1 and a
 * raw post body under tag 2. All three are required when reading and written without null checks.
 */
package MTT;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Broker页面请求 
 */
public final class BrokerPageRequest extends JceStruct {
	/**
	 * 用户信息
	 */
	public BrokerUserInfo userInfo = null;
	/**
	 * 请求参数
	 */
	public BrokerRequestParam requestParam = null;
	/**
	 * 请求post数据
	 */
	public byte[] postData = null;

	/**
	 * All three fields start null.
	 */
	public BrokerPageRequest() {
		this.setUserInfo(this.userInfo);
		this.setRequestParam(this.requestParam);
		this.setPostData(this.postData);
	}
	
	public void setUserInfo(BrokerUserInfo userInfo) {
		this.userInfo = userInfo;
	}
	
	public void setRequestParam(BrokerRequestParam requestParam) {
		this.requestParam = requestParam;
	}
	
	public void setPostData(byte[] postData) {
		this.postData = postData;
	}

	/**
	 * Static templates for both structs and the byte array are created on first use and passed so
	 * the reader decodes each tag as the right type.
	 */
	@Override
	public void readFrom(JceInputStream _is) {
		if (BrokerPageRequest.defaultUserInfo == null) {
			BrokerPageRequest.defaultUserInfo = new BrokerUserInfo();
		}
		this.setUserInfo((BrokerUserInfo)(_is.read((JceStruct)defaultUserInfo, 0, true)));
		if (BrokerPageRequest.defaultRequestParam == null) {
			BrokerPageRequest.defaultRequestParam = new BrokerRequestParam();
		}
		this.setRequestParam((BrokerRequestParam)(_is.read((JceStruct)defaultRequestParam, 1, true)));
		// The one-byte array is a type marker only; the decoded post data replaces it in the
		// field.
		if (BrokerPageRequest.defaultPostData == null) {
			BrokerPageRequest.defaultPostData = new byte[]{(byte)0};
		}
		this.setPostData((byte[])(_is.read(defaultPostData, 2, true)));
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		_os.write(this.userInfo, 0);
		_os.write(this.requestParam, 1);
		_os.write(this.postData, 2);
	}
	
	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.userInfo, "stUserInfo");
		_ds.display(this.requestParam, "stRequestParam");
		_ds.display(this.postData, "vPostData");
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
	 * Other types or null give false; otherwise both nested structs and the post data are compared
	 * via JceUtil.
	 */
	@Override
	public boolean equals(Object o) {
		if (!(o instanceof BrokerPageRequest)) {
			return false;
		}
		BrokerPageRequest that = (BrokerPageRequest)o;
		return (JceUtil.equals(this.userInfo, that.userInfo))
			&& (JceUtil.equals(this.requestParam, that.requestParam))
			&& (JceUtil.equals(this.postData, that.postData));
	}
		
	/**
	 * Template fields shared across all instances, lazily filled by readFrom.
	 */
	static  BrokerUserInfo defaultUserInfo;
		
	static  BrokerRequestParam defaultRequestParam;
		
	static  byte[] defaultPostData;
}
