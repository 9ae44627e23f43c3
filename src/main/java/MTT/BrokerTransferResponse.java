/*
 * Carries the broker's answer as a JCE struct of eleven fields under tags 0 to 10. These are
 * session and userSession strings, tabId, pageEncodeName, the directWap flag and directWapUrl, a
 * content timestamp, fragKey, the response content length, and nested BrokerPushResponse and
 * BrokerSecurityResponse structs. Tags 0 to 7 are written unconditionally and required when
 * reading. Tags 8 to 10 are skipped on write when null and optional on read. Two getters expose
 * the content length and the security result.
 */
package MTT;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class BrokerTransferResponse extends JceStruct {

    public String session = "";
    public short tabId = 0;
    public String pageEncodeName = "";
    public byte directWap = 0;
    public String directWapUrl = "";
    public int contentTimeStamp = 0;
    public String fragKey = "";
    public int rspContentLen = 0;
    public String userSession = "";
    /**
     * Static templates for tags 9 and 10, created on the first readFrom and shared by every
     * instance; they only tell the reader which struct type to decode.
     */
    static BrokerPushResponse defaultPushResponse = null;
    public BrokerPushResponse pushResponse = null;
    static BrokerSecurityResponse defaultSecurityResponse = null;
    public BrokerSecurityResponse securityResponse = null;

    /**
     * Setters receive the initializer values, so a new response has empty strings, zero numbers
     * and null nested structs.
     */
    public BrokerTransferResponse() {
        setSession(session);
        setTabId(tabId);
        setPageEncodeName(pageEncodeName);
        setDirectWap(directWap);
        setDirectWapUrl(directWapUrl);
        setContentTimeStamp(contentTimeStamp);
        setFragKey(fragKey);
        setRspContentLen(rspContentLen);
        setUserSession(userSession);
        setPushResponse(pushResponse);
        setSecurityResponse(securityResponse);
    }

    public void setSession(String _session) {
        session = _session;
    }

    public void setTabId(short _tabId) {
        tabId = _tabId;
    }

    public void setPageEncodeName(String _pageEncodeName) {
        pageEncodeName = _pageEncodeName;
    }

    public void setDirectWap(byte _directWap) {
        directWap = _directWap;
    }

    public void setDirectWapUrl(String _directWapUrl) {
        directWapUrl = _directWapUrl;
    }

    public void setContentTimeStamp(int _contentTimeStamp) {
        contentTimeStamp = _contentTimeStamp;
    }

    public void setFragKey(String _fragKey) {
        fragKey = _fragKey;
    }

    public void setRspContentLen(int _rspContentLen) {
        rspContentLen = _rspContentLen;
    }

    public void setUserSession(String _userSession) {
        userSession = _userSession;
    }

    public void setPushResponse(BrokerPushResponse _pushResponse) {
        pushResponse = _pushResponse;
    }

    public void setSecurityResponse(BrokerSecurityResponse _securityResponse) {
        securityResponse = _securityResponse;
    }

    /**
     * Compares the eleven fields in tag order and returns false at the first difference, including
     * the nested push and security responses.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof BrokerTransferResponse)) {
            return false;
        }
        BrokerTransferResponse other = (BrokerTransferResponse) o;
        return (JceUtil.equals(session, other.session))
            && (JceUtil.equals(tabId, other.tabId))
            && (JceUtil.equals(pageEncodeName, other.pageEncodeName))
            && (JceUtil.equals(directWap, other.directWap))
            && (JceUtil.equals(directWapUrl, other.directWapUrl))
            && (JceUtil.equals(contentTimeStamp, other.contentTimeStamp))
            && (JceUtil.equals(fragKey, other.fragKey))
            && (JceUtil.equals(rspContentLen, other.rspContentLen))
            && (JceUtil.equals(userSession, other.userSession))
            && (JceUtil.equals(pushResponse, other.pushResponse))
            && (JceUtil.equals(securityResponse, other.securityResponse));
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer _ds = new JceDisplayer(sb, level);
        _ds.display(session, "sSession");
        _ds.display(tabId, "wTabId");
        _ds.display(pageEncodeName, "sPageEncodeName");
        _ds.display(directWap, "cDirectWap");
        _ds.display(directWapUrl, "sDirectWapUrl");
        _ds.display(contentTimeStamp, "iContentTimeStamp");
        _ds.display(fragKey, "sFragKey");
        _ds.display(rspContentLen, "iRspContentLen");
        _ds.display(userSession, "sUserSession");
        _ds.display(pushResponse, "stPushResp");
        _ds.display(securityResponse, "stSecurityResp");
    }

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
    public void writeTo(JceOutputStream _os) {
        // Tags 0 to 7 are written without null checks; only userSession, pushResponse and
        // securityResponse are guarded, pairing with the optional reads of tags 8 to 10.
        _os.write(session, 0);
        _os.write(tabId, 1);
        _os.write(pageEncodeName, 2);
        _os.write(directWap, 3);
        _os.write(directWapUrl, 4);
        _os.write(contentTimeStamp, 5);
        _os.write(fragKey, 6);
        _os.write(rspContentLen, 7);
        if (null != userSession) {
            _os.write(userSession, 8);
        }
        if (null != pushResponse) {
            _os.write(pushResponse, 9);
        }
        if (null != securityResponse) {
            _os.write(securityResponse, 10);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Reads ascend from tag 0 like writeTo, and a stream missing any of tags 0 to 7 fails
        // because those reads are required.
        setSession(_is.readString(0, true));
        setTabId(_is.read(tabId, 1, true));
        setPageEncodeName(_is.readString(2, true));
        setDirectWap(_is.read(directWap, 3, true));
        setDirectWapUrl(_is.readString(4, true));
        setContentTimeStamp(_is.read(contentTimeStamp, 5, true));
        setFragKey(_is.readString(6, true));
        setRspContentLen(_is.read(rspContentLen, 7, true));
        // From tag 8 on every read is optional, so a stream that holds only tags 0 to 7 still
        // decodes.
        setUserSession(_is.readString(8, false));
        if (null == defaultPushResponse) {
            defaultPushResponse = new BrokerPushResponse();
        }
        // When tag 9 is present, the nested response decodes its own tags 0 and 1 through its
        // readFrom, and it requires both.
        setPushResponse((BrokerPushResponse) _is.read(defaultPushResponse, 9, false));
        if (null == defaultSecurityResponse) {
            defaultSecurityResponse = new BrokerSecurityResponse();
        }
        setSecurityResponse((BrokerSecurityResponse) _is.read(defaultSecurityResponse, 10, false));
    }

    public int getRspContentLen() {
        return rspContentLen;
    }

    /**
     * Returns the nested object itself, not a copy; on a new object it is null until set or
     * decoded.
     */
    public BrokerSecurityResponse getSecurityResponse() {
        return securityResponse;
    }
}
