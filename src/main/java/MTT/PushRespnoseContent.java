/*
 * Describes one push response as a JCE struct: app and tab ids, a wait time, a type byte, a byte
 * payload and a status code. writeTo emits all six fields under tags 0 to 5 without null checks,
 * and readFrom reads them back in the same tag order. On read, tags 0 to 4 are required and tag 5
 * is optional.
 */
package MTT;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class PushRespnoseContent extends JceStruct
{
    public short wAppId = (short)0;
    public short wTabId = (short)0;
    public short wWaitPushTime = (short)0;
    public byte cType = (byte)0;
    /**
     * Stays null until it is set or read. readFrom requires tag 4, so a decoded instance gets this
     * payload from the stream.
     */
    public byte[] vContent = null;
    public short wStatusCode = (short)0;

    public PushRespnoseContent()
    {
        setWAppId( wAppId );
        setWTabId( wTabId );
        setWWaitPushTime( wWaitPushTime );
        setCType( cType );
        setVContent( vContent );
        setWStatusCode( wStatusCode );
    }

    public void setWAppId(short wAppId)
    {
        this.wAppId = wAppId;
    }

    public void setWTabId(short wTabId)
    {
        this.wTabId = wTabId;
    }

    public void setWWaitPushTime(short wWaitPushTime)
    {
        this.wWaitPushTime = wWaitPushTime;
    }

    public void setCType(byte cType)
    {
        this.cType = cType;
    }

    public void setVContent(byte[] vContent)
    {
        this.vContent = vContent;
    }

    public void setWStatusCode(short wStatusCode)
    {
        this.wStatusCode = wStatusCode;
    }

    @Override
    public void display(StringBuilder sb, int level)
    {
        JceDisplayer _os = new JceDisplayer(sb, level);
        _os.display(wAppId, "wAppId");
        _os.display(wTabId, "wTabId");
        _os.display(wWaitPushTime, "wWaitPushTime");
        _os.display(cType, "cType");
        _os.display(vContent, "vContent");
        _os.display(wStatusCode, "wStatusCode");
    }

    /**
     * instanceof rejects null, so equals(null) returns false.
     */
    @Override
    public boolean equals(Object o)
    {
        if (!(o instanceof PushRespnoseContent)) {
            return false;
        }
        PushRespnoseContent t = (PushRespnoseContent) o;
        return (
            JceUtil.equals(wAppId, t.wAppId)
            && JceUtil.equals(wTabId, t.wTabId)
            && JceUtil.equals(wWaitPushTime, t.wWaitPushTime)
            && JceUtil.equals(cType, t.cType)
            && JceUtil.equals(vContent, t.vContent)
            && JceUtil.equals(wStatusCode, t.wStatusCode)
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
        // The write order follows ascending tag numbers 0 to 5, matching readFrom.
        _os.write(wAppId, 0);
        _os.write(wTabId, 1);
        _os.write(wWaitPushTime, 2);
        _os.write(cType, 3);
        _os.write(vContent, 4);
        _os.write(wStatusCode, 5);
    }

    /**
     * Shared static prototype, built on the first readFrom and reused by every instance, that
     * tells the stream tag 4 is a byte array.
     */
    static byte[] cache_vContent;

    @Override
    public void readFrom(JceInputStream _is)
    {
        this.setWAppId( _is.read(wAppId, 0, true) );
        this.setWTabId( _is.read(wTabId, 1, true) );
        this.setWWaitPushTime( _is.read(wWaitPushTime, 2, true) );
        this.setCType( _is.read(cType, 3, true) );
        if (null == cache_vContent) {
            cache_vContent = new byte[] {
                (byte)0
            };
        }
        this.setVContent( _is.read(cache_vContent, 4, true) );
        // Tag 5 is the only optional field. When it is absent, the current wStatusCode is passed
        // as the fallback, so a fresh instance reads 0.
        this.setWStatusCode( _is.read(wStatusCode, 5, false) );
    }

}
