/*
 * Packs a security check request as a JCE struct: optional user info at tag 0, a required type
 * byte at tag 1, and optional url and sha1 strings at tags 2 and 3. writeTo leaves out each
 * reference field that is null. readFrom treats only tag 1 as mandatory, so a stream carrying just
 * the type still decodes.
 */
package MTT;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class BrokerSecurityRequest extends JceStruct {

    static BrokerUserInfo defaultUserInfo = null;
    public BrokerUserInfo userInfo = null;
    public byte type = 0;
    public String url = "";
    public String sha1 = "";

    /**
     * Setters take the initializers, giving null user info, type 0 and empty url and sha1.
     */
    public BrokerSecurityRequest() {
        setUserInfo(userInfo);
        setType(type);
        setUrl(url);
        setSha1(sha1);
    }

    public void setUserInfo(BrokerUserInfo _userInfo) {
        userInfo = _userInfo;
    }

    public void setType(byte _type) {
        type = _type;
    }

    public void setUrl(String _url) {
        url = _url;
    }

    public void setSha1(String _sha1) {
        sha1 = _sha1;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof BrokerSecurityRequest)) {
            return false;
        }
        BrokerSecurityRequest other = (BrokerSecurityRequest) o;
        return (JceUtil.equals(userInfo, other.userInfo))
            && (JceUtil.equals(type, other.type))
            && (JceUtil.equals(url, other.url))
            && (JceUtil.equals(sha1, other.sha1));
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer _ds = new JceDisplayer(sb, level);
        _ds.display(userInfo, "stUserInfo");
        _ds.display(type, "cType");
        _ds.display(url, "strUrl");
        _ds.display(sha1, "strSha1");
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
        // User info, url and sha1 are omitted when null, pairing with the optional reads of tags
        // 0, 2 and 3; type is a primitive and is always written.
        if (null != userInfo) {
            _os.write(userInfo, 0);
        }
        _os.write(type, 1);
        if (null != url) {
            _os.write(url, 2);
        }
        if (null != sha1) {
            _os.write(sha1, 3);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // The static template is created on first use and reused; it only names the struct type
        // expected at tag 0.
        if (null == defaultUserInfo) {
            defaultUserInfo = new BrokerUserInfo();
        }
        setUserInfo((BrokerUserInfo) _is.read(defaultUserInfo, 0, false));
        setType(_is.read(type, 1, true));
        setUrl(_is.readString(2, false));
        setSha1(_is.readString(3, false));
    }
}
