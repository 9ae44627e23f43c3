/*
 * Request sent for a script event: nested user info and request parameters, an event byte, a node
 * id and a list of BrokerJSPDInfo entries under tags 0 to 4. Each tag is required on read and
 * written unconditionally, and three static templates guide decoding of the nested and list
 * fields.
 */
package MTT;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * Broker JS请求 
 */
public final class BrokerJSRequest extends JceStruct {
	/**
	 * 用户信息
	 */
	public BrokerUserInfo userInfo = null;
	/**
	 * 请求参数
	 */
	public BrokerRequestParam requestParam = null;
	/**
	 * JS事件类型
	 */
	public byte jsEvent = (byte)0;
	/**
	 * JS方法对应节点ID
	 */
	public int jsNode = 0;
	/**
	 * JS PD信息列表
	 */
	public ArrayList pdInfos = null;

	/**
	 * Leaves both nested structs and the list null, with event and node at zero.
	 */
	public BrokerJSRequest() {
		this.setUserInfo(this.userInfo);
		this.setRequestParam(this.requestParam);
		this.setJsEvent(this.jsEvent);
		this.setJsNode(this.jsNode);
		this.setPdInfos(this.pdInfos);
	}
	
	public void setUserInfo(BrokerUserInfo userInfo) {
		this.userInfo = userInfo;
	}
	
	public void setRequestParam(BrokerRequestParam requestParam) {
		this.requestParam = requestParam;
	}
	
	public void setJsEvent(byte jsEvent) {
		this.jsEvent = jsEvent;
	}
	
	public void setJsNode(int jsNode) {
		this.jsNode = jsNode;
	}
	
	public void setPdInfos(ArrayList pdInfos) {
		this.pdInfos = pdInfos;
	}

	/**
	 * Each nested or list field is read against a static template built on first use; tags are
	 * consumed in ascending order 0 to 4.
	 */
	@Override
	public void readFrom(JceInputStream _is) {
		if (BrokerJSRequest.defaultUserInfo == null) {
			BrokerJSRequest.defaultUserInfo = new BrokerUserInfo();
		}
		this.setUserInfo((BrokerUserInfo)(_is.read((JceStruct)defaultUserInfo, 0, true)));
		if (BrokerJSRequest.defaultRequestParam == null) {
			BrokerJSRequest.defaultRequestParam = new BrokerRequestParam();
		}
		this.setRequestParam((BrokerRequestParam)(_is.read((JceStruct)defaultRequestParam, 1, true)));
		this.setJsEvent((byte)(_is.read(this.jsEvent, 2, true)));
		this.setJsNode((int)(_is.read(this.jsNode, 3, true)));
		// A one-element list holding a default BrokerJSPDInfo tells the reader that tag 4 is a
		// list of that struct.
		if (BrokerJSRequest.defaultPdInfos == null) {
			BrokerJSRequest.defaultPdInfos = new ArrayList<BrokerJSPDInfo>();
			BrokerJSPDInfo tmp = new BrokerJSPDInfo();
			defaultPdInfos.add(tmp);
		}
		this.setPdInfos((ArrayList)(_is.read((Object)defaultPdInfos, 4, true)));
	}

	/**
	 * No null checks guard the nested structs or the list, unlike the optional list in
	 * BookMarkList.
	 */
	@Override
	public void writeTo(JceOutputStream _os) {
		_os.write(this.userInfo, 0);
		_os.write(this.requestParam, 1);
		_os.write(this.jsEvent, 2);
		_os.write(this.jsNode, 3);
		_os.write(this.pdInfos, 4);
	}
	
	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.userInfo, "stUserInfo");
		_ds.display(this.requestParam, "stRequestParam");
		_ds.display(this.jsEvent, "cJSEvent");
		_ds.display(this.jsNode, "iJSNode");
		_ds.display(this.pdInfos, "vPDInfo");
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
	 * Compares both nested structs, the list and the two scalars through JceUtil.
	 */
	@Override
	public boolean equals(Object o) {
		if (!(o instanceof BrokerJSRequest)) {
			return false;
		}
		BrokerJSRequest that = (BrokerJSRequest)o;
		return (JceUtil.equals(this.userInfo, that.userInfo))
			&& (JceUtil.equals(this.requestParam, that.requestParam))
			&& (JceUtil.equals(this.jsEvent, that.jsEvent))
			&& (JceUtil.equals(this.jsNode, that.jsNode))
			&& (JceUtil.equals(this.pdInfos, that.pdInfos));
	}
		
	/**
	 * This and the two statics below are shared by all instances and built lazily in readFrom.
	 */
	static  BrokerUserInfo defaultUserInfo;
		
	static  BrokerRequestParam defaultRequestParam;
		
	static ArrayList defaultPdInfos;
}
