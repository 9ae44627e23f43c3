/*
 * Holds the result of a security check as a JCE struct: a level at tag 0, a type string at tag 1,
 * raw detail bytes at tag 2 and a jump flag at tag 3. Every tag is optional when reading. writeTo
 * omits the string and the byte array when null and always writes the two primitives. The struct
 * is carried at tag 10 of BrokerTransferResponse, whose getSecurityResponse returns it.
 */
package MTT;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class BrokerSecurityResponse extends JceStruct {

    public int securityLevel = 0;
    public String securityType = "";
    static byte[] defaultDetail = null;
    /**
     * Kept as raw bytes; nothing in this class turns them into text.
     */
    public byte detailDescription[] = null;
    public byte isJumpUrl = 0;

    public BrokerSecurityResponse() {
        setSecurityLevel(securityLevel);
        setSecurityType(securityType);
        setDetailDescription(detailDescription);
        setIsJumpUrl(isJumpUrl);
    }

    public int getSecurityLevel() {
        return securityLevel;
    }

    public String getSecurityType() {
        return securityType;
    }

    /**
     * Returns the stored array itself, so changes the caller makes to it show up in this object.
     */
    public byte[] getDetailDescription() {
        return detailDescription;
    }

    public void setSecurityLevel(int _securityLevel) {
        securityLevel = _securityLevel;
    }

    public void setSecurityType(String _securityType) {
        securityType = _securityType;
    }

    public void setDetailDescription(byte _detailDescription[]) {
        detailDescription = _detailDescription;
    }

    public void setIsJumpUrl(byte _isJumpUrl) {
        isJumpUrl = _isJumpUrl;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof BrokerSecurityResponse)) {
            return false;
        }
        BrokerSecurityResponse other = (BrokerSecurityResponse) o;
        return (JceUtil.equals(securityLevel, other.securityLevel))
            && (JceUtil.equals(securityType, other.securityType))
            && (JceUtil.equals(detailDescription, other.detailDescription))
            && (JceUtil.equals(isJumpUrl, other.isJumpUrl));
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer _ds = new JceDisplayer(sb, level);
        _ds.display(securityLevel, "iSecurityLevel");
        _ds.display(securityType, "strSecurityType");
        _ds.display(detailDescription, "vDetailDescription");
        _ds.display(isJumpUrl, "cIsJumpUrl");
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
        _os.write(securityLevel, 0);
        if (null != securityType) {
            _os.write(securityType, 1);
        }
        if (null != detailDescription) {
            _os.write(detailDescription, 2);
        }
        _os.write(isJumpUrl, 3);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // With the field passed as the fallback, an absent tag 0 leaves securityLevel at its
        // current value, which is 0 on a fresh object.
        setSecurityLevel(_is.read(securityLevel, 0, false));
        setSecurityType(_is.readString(1, false));
        // A one-element byte array serves as the template telling the reader that tag 2 is a byte
        // array; it is built once and shared by all instances.
        if (null == defaultDetail) {
            defaultDetail = ((byte[]) new byte[1]);
            byte _tmp_0 = (byte) (0);
            defaultDetail[0] = _tmp_0;
        }
        setDetailDescription((byte[]) _is.read(defaultDetail, 2, false));
        setIsJumpUrl(_is.read(isJumpUrl, 3, false));
    }
}
