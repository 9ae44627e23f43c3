/*
 * Carries the reply to a relayed page request as a JCE struct: a page size, a policy value, the
 * page's original encoding and a domain string. writeTo emits tags 0 to 3 and drops tag 3 when the
 * domain is null. readFrom treats tags 0 to 2 as required and tag 3 as optional.
 */
package MTT;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class RelayPageRsp extends JceStruct
{
    public int iPageSize = 0;
    /**
     * 直连策略
     * */
    public int eDirectPolicy = 0;
    /**
     * Required string at tag 2; it defaults to empty, so the unconditional write always has a
     * value for a new instance.
     */
    public String sPageOrigEncode = "";
    /**
     * Optional on the wire: writeTo skips a null domain, and readFrom does not require tag 3.
     */
    public String sDirectDomain = "";

    public RelayPageRsp()
    {
        setIPageSize( iPageSize );
        setEDirectPolicy( eDirectPolicy );
        setSPageOrigEncode( sPageOrigEncode );
        setSDirectDomain( sDirectDomain );
    }

    public void setIPageSize(int iPageSize)
    {
        this.iPageSize = iPageSize;
    }

    public void setEDirectPolicy(int eDirectPolicy)
    {
        this.eDirectPolicy = eDirectPolicy;
    }

    public void setSPageOrigEncode(String sPageOrigEncode)
    {
        this.sPageOrigEncode = sPageOrigEncode;
    }

    public void setSDirectDomain(String sDirectDomain)
    {
        this.sDirectDomain = sDirectDomain;
    }

    @Override
    public void display(StringBuilder sb, int level)
    {
        JceDisplayer _os = new JceDisplayer(sb, level);
        _os.display(iPageSize, "iPageSize");
        _os.display(eDirectPolicy, "eDirectPolicy");
        _os.display(sPageOrigEncode, "sPageOrigEncode");
        _os.display(sDirectDomain, "sDirectDomain");
    }

    @Override
    public boolean equals(Object o)
    {
        // instanceof rejects null, so equals(null) returns false.
        if (!(o instanceof RelayPageRsp)) {
            return false;
        }
        RelayPageRsp t = (RelayPageRsp) o;
        return (
            JceUtil.equals(iPageSize, t.iPageSize)
            && JceUtil.equals(eDirectPolicy, t.eDirectPolicy)
            && JceUtil.equals(sPageOrigEncode, t.sPageOrigEncode)
            && JceUtil.equals(sDirectDomain, t.sDirectDomain)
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
        // Tags must stay in step with readFrom; for example, tag 1 carries eDirectPolicy in both
        // methods.
        _os.write(iPageSize, 0);
        _os.write(eDirectPolicy, 1);
        _os.write(sPageOrigEncode, 2);
        if (null != sDirectDomain) {
            _os.write(sDirectDomain, 3);
        }
    }

    @Override
    public void readFrom(JceInputStream _is)
    {
        // Numeric reads pass the current field value, whose int type selects the int overload of
        // the stream's read.
        this.setIPageSize( _is.read(iPageSize, 0, true) );
        this.setEDirectPolicy( _is.read(eDirectPolicy, 1, true) );
        this.setSPageOrigEncode( _is.readString(2, true) );
        this.setSDirectDomain( _is.readString(3, false) );
    }

}
