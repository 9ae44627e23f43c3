/*
 * Represents a refusal message as a JCE struct with a version, a session id string, a request id
 * and a status code. writeTo writes the four fields under tags 0 to 3 in that order, and readFrom
 * reads the same tags back, each marked required. The constructor re-applies the field defaults
 * through the setters, so a new instance holds zeros and an empty session id.
 */
package MTT;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class Refuse extends JceStruct
{
    public short wVersion = (short)0;
    /**
     * Decoded through readString at tag 1; it is the only non-numeric field here.
     */
    public String sSessionID = "";
    public int iRequestID = 0;
    public int iStatusCode = 0;

    public Refuse()
    {
        setWVersion( wVersion );
        setSSessionID( sSessionID );
        setIRequestID( iRequestID );
        setIStatusCode( iStatusCode );
    }

    public void setWVersion(short wVersion)
    {
        this.wVersion = wVersion;
    }

    public void setSSessionID(String sSessionID)
    {
        this.sSessionID = sSessionID;
    }

    public void setIRequestID(int iRequestID)
    {
        this.iRequestID = iRequestID;
    }

    public void setIStatusCode(int iStatusCode)
    {
        this.iStatusCode = iStatusCode;
    }

    @Override
    public void display(StringBuilder sb, int level)
    {
        JceDisplayer _os = new JceDisplayer(sb, level);
        _os.display(wVersion, "wVersion");
        _os.display(sSessionID, "sSessionID");
        _os.display(iRequestID, "iRequestID");
        _os.display(iStatusCode, "iStatusCode");
    }

    @Override
    public boolean equals(Object o)
    {
        // instanceof rejects null, so equals(null) returns false.
        if (!(o instanceof Refuse)) {
            return false;
        }
        Refuse t = (Refuse) o;
        return (
            JceUtil.equals(wVersion, t.wVersion)
            && JceUtil.equals(sSessionID, t.sSessionID)
            && JceUtil.equals(iRequestID, t.iRequestID)
            && JceUtil.equals(iStatusCode, t.iStatusCode)
        );
    }

    @Override
    public Object clone()
    {
        Object o = null;
        try
        {
            o = super.clone();
        }
        catch(CloneNotSupportedException ex)
        {
            assert false; // impossible
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os)
    {
        // Order and tags must line up with readFrom: 0 is the version, 1 the session id, 2 the
        // request id and 3 the status code.
        _os.write(wVersion, 0);
        _os.write(sSessionID, 1);
        _os.write(iRequestID, 2);
        _os.write(iStatusCode, 3);
    }

    @Override
    public void readFrom(JceInputStream _is)
    {
        // Each primitive read passes the field's current value, whose type the stream uses to pick
        // the numeric type to decode.
        this.setWVersion( _is.read(wVersion, 0, true) );
        this.setSSessionID( _is.readString(1, true) );
        this.setIRequestID( _is.read(iRequestID, 2, true) );
        this.setIStatusCode( _is.read(iStatusCode, 3, true) );
    }

}
