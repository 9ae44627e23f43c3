package MTT;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class ExtDomain extends JceStruct
{

    public ExtDomain()
    {
        domainName = "";
        type = 0;
        setDomainName(domainName);
        setType(type);
    }

    public void setDomainName(String domainName)
    {
        this.domainName = domainName;
    }

    public void setType(int type)
    {
        this.type = type;
    }

    /**
     * The display labels sExtDomain and eType differ from the field names.
     */
    @Override
    public void a(StringBuilder sb, int level)
    {
        JceDisplayer _os = new JceDisplayer(sb, level);
        _os.a(domainName, "sExtDomain");
        _os.a(type, "eType");
    }

    @Override
    public boolean equals(Object obj)
    {
        if (!(obj instanceof ExtDomain)) {
            return false;
        }
        ExtDomain other = (ExtDomain)obj;
        return JceUtil.a(domainName, other.domainName) && JceUtil.a(type, other.type);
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
            assert false;
        }
        return o;
    }

    @Override
    public void a(JceOutputStream _os)
    {
        // When domainName is null, tag 0 is left out and only tag 1 is written.
        if(null != domainName)
        {
            _os.a(domainName, 0);
        }
        _os.a(type, 1);
    }

    @Override
    public void a(JceInputStream _is)
    {
        // Both reads pass false where the other structures pass true; the write side above can
        // leave out tag 0.
        setDomainName(_is.a(0, false));
        setType(_is.a(type, 1, false));
    }

    public String domainName;
    public int type;
}
