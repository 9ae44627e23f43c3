/*
 * Holds the header of a reply packet as a JCE struct: version, session id, request id, sequence
 * number, a finish flag byte and a content-encoding value. writeTo writes the six fields under
 * tags 0 to 5, and readFrom reads the same tags back, all marked required, so the two methods
 * define the wire layout together. Unlike Request, the version here is an int.
 */
package MTT;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 应答包
 * */
public final class Reply extends JceStruct
{
    /**
     * 版本号
     * */
    public int wVersion = 0;
    /**
     * Session id string at tag 1, read through readString; it defaults to empty rather than null.
     */
    public String sSessionID = "";
    /**
     * 请求ID
     * */
    public int iRequestID = 0;
    /**
     * 序列号
     * */
    public int iSequenceID = 1;
    /**
     * 最后一包
     * */
    public byte cFinishFlag = (byte)0;
    /**
     * 内容的编码动作
     * */
    public int eContentEncoding = 0;

    /**
     * Re-applies each default through its setter, leaving the sequence id at 1 and every other
     * number at 0.
     */
    public Reply()
    {
        setWVersion( wVersion );
        setSSessionID( sSessionID );
        setIRequestID( iRequestID );
        setISequenceID( iSequenceID );
        setCFinishFlag( cFinishFlag );
        setEContentEncoding( eContentEncoding );
    }

    public void setWVersion(int wVersion)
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

    public void setISequenceID(int iSequenceID)
    {
        this.iSequenceID = iSequenceID;
    }

    public void setCFinishFlag(byte cFinishFlag)
    {
        this.cFinishFlag = cFinishFlag;
    }

    public void setEContentEncoding(int eContentEncoding)
    {
        this.eContentEncoding = eContentEncoding;
    }

    @Override
    public void display(StringBuilder sb, int level)
    {
        JceDisplayer _os = new JceDisplayer(sb, level);
        _os.display(wVersion, "wVersion");
        _os.display(sSessionID, "sSessionID");
        _os.display(iRequestID, "iRequestID");
        _os.display(iSequenceID, "iSequenceID");
        _os.display(cFinishFlag, "cFinishFlag");
        _os.display(eContentEncoding, "eContentEncoding");
    }

    @Override
    public boolean equals(Object o)
    {
        // instanceof rejects null, so equals(null) returns false.
        if (!(o instanceof Reply)) {
            return false;
        }
        Reply t = (Reply) o;
        return (
            JceUtil.equals(wVersion, t.wVersion)
            && JceUtil.equals(sSessionID, t.sSessionID)
            && JceUtil.equals(iRequestID, t.iRequestID)
            && JceUtil.equals(iSequenceID, t.iSequenceID)
            && JceUtil.equals(cFinishFlag, t.cFinishFlag)
            && JceUtil.equals(eContentEncoding, t.eContentEncoding)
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
        // The tag order 0 to 5 here must match readFrom exactly; swapping two writes would swap
        // the fields a reader sees.
        _os.write(wVersion, 0);
        _os.write(sSessionID, 1);
        _os.write(iRequestID, 2);
        _os.write(iSequenceID, 3);
        _os.write(cFinishFlag, 4);
        _os.write(eContentEncoding, 5);
    }

    @Override
    public void readFrom(JceInputStream _is)
    {
        // Every tag is required, so a successfully decoded reply holds all six fields from the
        // stream rather than the defaults.
        this.setWVersion( _is.read(wVersion, 0, true) );
        this.setSSessionID( _is.readString(1, true) );
        this.setIRequestID( _is.read(iRequestID, 2, true) );
        this.setISequenceID( _is.read(iSequenceID, 3, true) );
        // The finish flag is read as a byte, matching the byte type of cFinishFlag passed in.
        this.setCFinishFlag( _is.read(cFinishFlag, 4, true) );
        this.setEContentEncoding( _is.read(eContentEncoding, 5, true) );
    }

}
