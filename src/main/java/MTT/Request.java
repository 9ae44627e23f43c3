/*
 * Holds the header of a request packet as a JCE struct: version, session id, tab id, request id,
 * sequence number, finish flag, content and accept encodings, and a maximum response packet size.
 * writeTo writes the nine fields under tags 0 to 8 in ascending order, and readFrom reads the same
 * tags back, each one required. The tags differ from Reply from tag 2 onward because the tab id
 * takes tag 2 here.
 */
package MTT;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 请求包
 * */
public final class Request extends JceStruct
{
    /**
     * 版本号
     * */
    public short wVersion = (short)0;
    /**
     * Session id at tag 1, the only string field, decoded through readString.
     */
    public String sSessionID = "";
    /**
     * Tab id at tag 2; its presence shifts every later field one tag higher than in Reply.
     */
    public short wTabID = (short)0;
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
     * Tag 7; like tag 6, it holds an encoding value as an int.
     */
    public int eAcceptEncoding = 0;
    /**
     * Tag 8 and the last field on the wire; readFrom requires it along with all the others.
     */
    public int iRspMaxPacketSize = 0;

    /**
     * Re-applies each default through its setter; the sequence id starts at 1 and every other
     * number at 0.
     */
    public Request()
    {
        setWVersion( wVersion );
        setSSessionID( sSessionID );
        setWTabID( wTabID );
        setIRequestID( iRequestID );
        setISequenceID( iSequenceID );
        setCFinishFlag( cFinishFlag );
        setEContentEncoding( eContentEncoding );
        setEAcceptEncoding( eAcceptEncoding );
        setIRspMaxPacketSize( iRspMaxPacketSize );
    }

    public void setWVersion(short wVersion)
    {
        this.wVersion = wVersion;
    }

    public void setSSessionID(String sSessionID)
    {
        this.sSessionID = sSessionID;
    }

    public void setWTabID(short wTabID)
    {
        this.wTabID = wTabID;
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

    public void setEAcceptEncoding(int eAcceptEncoding)
    {
        this.eAcceptEncoding = eAcceptEncoding;
    }

    public void setIRspMaxPacketSize(int iRspMaxPacketSize)
    {
        this.iRspMaxPacketSize = iRspMaxPacketSize;
    }

    @Override
    public void display(StringBuilder sb, int level)
    {
        JceDisplayer _os = new JceDisplayer(sb, level);
        _os.display(wVersion, "wVersion");
        _os.display(sSessionID, "sSessionID");
        _os.display(wTabID, "wTabID");
        _os.display(iRequestID, "iRequestID");
        _os.display(iSequenceID, "iSequenceID");
        _os.display(cFinishFlag, "cFinishFlag");
        _os.display(eContentEncoding, "eContentEncoding");
        _os.display(eAcceptEncoding, "eAcceptEncoding");
        _os.display(iRspMaxPacketSize, "iRspMaxPacketSize");
    }

    @Override
    public boolean equals(Object o)
    {
        // instanceof rejects null, so equals(null) returns false.
        if (!(o instanceof Request)) {
            return false;
        }
        Request t = (Request) o;
        return (
            JceUtil.equals(wVersion, t.wVersion)
            && JceUtil.equals(sSessionID, t.sSessionID)
            && JceUtil.equals(wTabID, t.wTabID)
            && JceUtil.equals(iRequestID, t.iRequestID)
            && JceUtil.equals(iSequenceID, t.iSequenceID)
            && JceUtil.equals(cFinishFlag, t.cFinishFlag)
            && JceUtil.equals(eContentEncoding, t.eContentEncoding)
            && JceUtil.equals(eAcceptEncoding, t.eAcceptEncoding)
            && JceUtil.equals(iRspMaxPacketSize, t.iRspMaxPacketSize)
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
        // Writes tags 0 to 8 in ascending order; any change here needs the same change in
        // readFrom.
        _os.write(wVersion, 0);
        _os.write(sSessionID, 1);
        _os.write(wTabID, 2);
        _os.write(iRequestID, 3);
        _os.write(iSequenceID, 4);
        _os.write(cFinishFlag, 5);
        _os.write(eContentEncoding, 6);
        _os.write(eAcceptEncoding, 7);
        _os.write(iRspMaxPacketSize, 8);
    }

    @Override
    public void readFrom(JceInputStream _is)
    {
        // Each numeric read passes the field's current value, whose type selects the matching
        // overload: short for tags 0 and 2, byte for tag 5, and int for the rest.
        this.setWVersion( _is.read(wVersion, 0, true) );
        this.setSSessionID( _is.readString(1, true) );
        this.setWTabID( _is.read(wTabID, 2, true) );
        this.setIRequestID( _is.read(iRequestID, 3, true) );
        this.setISequenceID( _is.read(iSequenceID, 4, true) );
        this.setCFinishFlag( _is.read(cFinishFlag, 5, true) );
        this.setEContentEncoding( _is.read(eContentEncoding, 6, true) );
        this.setEAcceptEncoding( _is.read(eAcceptEncoding, 7, true) );
        this.setIRspMaxPacketSize( _is.read(iRspMaxPacketSize, 8, true) );
    }

}
