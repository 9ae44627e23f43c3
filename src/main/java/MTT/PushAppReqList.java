/*
 * Carries one application's push request as a JCE struct: an app id, an opaque byte payload, a
 * cookie-validity byte and an optional nested display block. writeTo emits the fields under tags 0
 * to 3, and readFrom reads them back under the same tags, so the two methods must change together.
 * Tag 0 is the only tag readFrom requires.
 */
package MTT;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class PushAppReqList extends JceStruct
{
    public short wAppId = (short)0;
    public byte[] vData = null;
    /**
     * Starts at 1, not 0. readFrom passes the current value as the fallback for optional tag 2, so
     * a fresh instance keeps 1 when that tag is absent.
     */
    public byte bValidCookie = (byte)1;
    public MTT.BrokerDisplayInfo stDisplayInfo = null;

    public PushAppReqList()
    {
        setWAppId( wAppId );
        setVData( vData );
        setBValidCookie( bValidCookie );
        setStDisplayInfo( stDisplayInfo );
    }

    public void setWAppId(short wAppId)
    {
        this.wAppId = wAppId;
    }

    public void setVData(byte[] vData)
    {
        this.vData = vData;
    }

    public void setBValidCookie(byte bValidCookie)
    {
        this.bValidCookie = bValidCookie;
    }

    public void setStDisplayInfo(MTT.BrokerDisplayInfo stDisplayInfo)
    {
        this.stDisplayInfo = stDisplayInfo;
    }

    @Override
    public void display(StringBuilder sb, int level)
    {
        JceDisplayer _os = new JceDisplayer(sb, level);
        _os.display(wAppId, "wAppId");
        _os.display(vData, "vData");
        _os.display(bValidCookie, "bValidCookie");
        _os.display(stDisplayInfo, "stDisplayInfo");
    }

    @Override
    public boolean equals(Object o)
    {
        // instanceof is false for null, so equals(null) returns false instead of throwing.
        if (!(o instanceof PushAppReqList)) {
            return false;
        }
        PushAppReqList t = (PushAppReqList) o;
        return (
            JceUtil.equals(wAppId, t.wAppId)
            && JceUtil.equals(vData, t.vData)
            && JceUtil.equals(bValidCookie, t.bValidCookie)
            && JceUtil.equals(stDisplayInfo, t.stDisplayInfo)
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
        _os.write(wAppId, 0);
        // Tags 1 and 3 are skipped when their fields are null, which is why readFrom marks both of
        // them as optional.
        if (null != vData) {
            _os.write(vData, 1);
        }
        _os.write(bValidCookie, 2);
        if (null != stDisplayInfo) {
            _os.write(stDisplayInfo, 3);
        }
    }

    /**
     * Static prototypes shared by every instance. readFrom creates them once and hands them to the
     * stream only so it knows which type to decode for tags 1 and 3.
     */
    static byte[] cache_vData;

    static MTT.BrokerDisplayInfo cache_stDisplayInfo;

    @Override
    public void readFrom(JceInputStream _is)
    {
        // Tag 0 is required; the other three tags may be missing from the stream.
        this.setWAppId( _is.read(wAppId, 0, true) );
        if (null == cache_vData) {
            cache_vData = new byte[] {
                (byte)0
            };
        }
        this.setVData( _is.read(cache_vData, 1, false) );
        this.setBValidCookie( _is.read(bValidCookie, 2, false) );
        if (null == cache_stDisplayInfo) {
            cache_stDisplayInfo = new MTT.BrokerDisplayInfo();
        }
        this.setStDisplayInfo( (MTT.BrokerDisplayInfo) _is.read(cache_stDisplayInfo, 3, false) );
    }

}
