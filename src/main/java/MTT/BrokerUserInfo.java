/*
 * Holds a client's user and device identifiers as a JCE struct: a GUID byte array, a set of
 * strings and a short tab id. Tags 0 to 5 are always written and are read as required. Tags 6 to
 * 12 are optional strings: writeTo omits each one when it is null, and readFrom reads them with
 * the required flag off. readFrom decodes the GUID through one static byte-array template that is
 * created on first use.
 */
package MTT;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

// Broker用户基本信息
public final class BrokerUserInfo extends JceStruct {
	// guid
	public byte guid[] = null;

	// app标记
	public String qua = "";

	// lc
	public String lc = "";

	// imei
	public String imei = "";

	// session
	public String session = "";

	// tabid
	public short tabId = 0;

	// imsi
	public String imsi = "";

	// lbs相关信息
	// cellid
	public String cellId = "";

	// lac
	public String lac = "";

	// apn
	public String apn = "";

	// channel id
	public String channelId = "";

	// uin
	public String uin = "";

	// usersession
	public String userSession = "";

	/**
	 * Static type template telling the stream to decode tag 0 as a byte array; it is created once,
	 * on the first readFrom, and shared by all instances.
	 */
	static byte __uac__guid[] = null;

	public void setGuid(byte[] guid) {
		this.guid = guid;
	}

	public void setQua(String qua) {
		this.qua = qua;
	}

	public void setLc(String lc) {
		this.lc = lc;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public void setSession(String session) {
		this.session = session;
	}

	public void setTabId(short tabId) {
		this.tabId = tabId;
	}

	public void setImsi(String imsi) {
		this.imsi = imsi;
	}

	public void setCellId(String cellId) {
		this.cellId = cellId;
	}

	public void setLac(String lac) {
		this.lac = lac;
	}

	public void setApn(String apn) {
		this.apn = apn;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	public void setUin(String uin) {
		this.uin = uin;
	}

	public void setUserSession(String userSession) {
		this.userSession = userSession;
	}

	/**
	 * Reassigns each declared default through its setter, so a fresh instance has a null GUID,
	 * empty strings and a zero tab id.
	 */
	public BrokerUserInfo() {
		setGuid(guid);
		setQua(qua);
		setLc(lc);
		setImei(imei);
		setSession(session);
		setTabId(tabId);
		setImsi(imsi);
		setCellId(cellId);
		setLac(lac);
		setApn(apn);
		setChannelId(channelId);
		setUin(uin);
		setUserSession(userSession);
	}

	/**
	 * Returns super.clone(); on CloneNotSupportedException the assert fires only with assertions
	 * enabled, and otherwise the result is null.
	 */
	@Override
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException e) {
			assert (false);
		}
		return o;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof BrokerUserInfo)) {
			return false;
		}
		BrokerUserInfo t = (BrokerUserInfo) o;
		// Compares all thirteen fields with JceUtil.equals; any mismatch, a null argument or
		// another type gives false.
		return (JceUtil.equals(guid, t.guid) && JceUtil.equals(qua, t.qua)
				&& JceUtil.equals(lc, t.lc) && JceUtil.equals(imei, t.imei)
				&& JceUtil.equals(session, t.session)
				&& JceUtil.equals(tabId, t.tabId)
				&& JceUtil.equals(imsi, t.imsi)
				&& JceUtil.equals(cellId, t.cellId)
				&& JceUtil.equals(lac, t.lac) && JceUtil.equals(apn, t.apn)
				&& JceUtil.equals(channelId, t.channelId)
				&& JceUtil.equals(uin, t.uin) && JceUtil.equals(userSession,
				t.userSession));
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		_os.write(guid, 0);
		_os.write(qua, 1);
		_os.write(lc, 2);
		_os.write(imei, 3);
		_os.write(session, 4);
		_os.write(tabId, 5);
		// Optional tags 6 to 12 are written only when non-null, so a null string is simply absent
		// from the encoding; tags 0 to 5 have no such check.
		if (null != imsi) {
			_os.write(imsi, 6);
		}
		if (null != cellId) {
			_os.write(cellId, 7);
		}
		if (null != lac) {
			_os.write(lac, 8);
		}
		if (null != apn) {
			_os.write(apn, 9);
		}
		if (null != channelId) {
			_os.write(channelId, 10);
		}
		if (null != uin) {
			_os.write(uin, 11);
		}
		if (null != userSession) {
			_os.write(userSession, 12);
		}
	}

	@Override
	public void readFrom(JceInputStream _is) {
		if (null == __uac__guid) {
			__uac__guid = new byte[] { 0 };
		}
		setGuid((byte[]) _is.read(__uac__guid, 0, true));

		setQua(_is.readString(1, true));
		setLc(_is.readString(2, true));
		setImei(_is.readString(3, true));
		setSession(_is.readString(4, true));
		setTabId((short) _is.read(tabId, 5, true));
		// From tag 6 on the required flag is false, so a missing tag does not stop decoding, and
		// the setter receives whatever readString yields for an absent tag.
		setImsi(_is.readString(6, false));
		setCellId(_is.readString(7, false));
		setLac(_is.readString(8, false));
		setApn(_is.readString(9, false));
		setChannelId(_is.readString(10, false));
		setUin(_is.readString(11, false));
		setUserSession(_is.readString(12, false));
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		// Labels are the listed strings rather than the field names, in tag order.
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(guid, "sGUID");
		_ds.display(qua, "sQUA");
		_ds.display(lc, "sLC");
		_ds.display(imei, "sIMEI");
		_ds.display(session, "sSession");
		_ds.display(tabId, "wTabId");
		_ds.display(imsi, "sIMSI");
		_ds.display(cellId, "sCellid");
		_ds.display(lac, "sLAC");
		_ds.display(apn, "sAPN");
		_ds.display(channelId, "sChannelId");
		_ds.display(uin, "sUin");
		_ds.display(userSession, "sUserSession");
	}

}
