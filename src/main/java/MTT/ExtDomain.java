/*
 * Holds a domain name string and an int type, and serializes them as Jce tags 0 and 1. Both tags
 * are optional when reading, and writing skips the name when it is null. With the defaults, a new
 * instance writes "" at tag 0 and 0 at tag 1.
 */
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

    @Override
    public void display(StringBuilder sb, int level)
    {
        JceDisplayer _os = new JceDisplayer(sb, level);
        _os.display(domainName, "sExtDomain");
        _os.display(type, "eType");
    }

    @Override
    public boolean equals(Object obj)
    {
        if (!(obj instanceof ExtDomain)) {
            return false;
        }
        ExtDomain other = (ExtDomain)obj;
        return JceUtil.equals(domainName, other.domainName) && JceUtil.equals(type, other.type);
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
    public void writeTo(JceOutputStream _os)
    {
        // A null name is left out of the stream entirely, rather than written at tag 0.
        if(null != domainName)
        {
            _os.write(domainName, 0);
        }
        _os.write(type, 1);
    }

    @Override
    public void readFrom(JceInputStream _is)
    {
        // Tag 0 is read as optional.
        setDomainName(_is.readString(0, false));
        // The current type is passed so that the int overload of read is used. Tag 1 is not
        // required.
        setType(_is.read(type, 1, false));
    }

    public String domainName;
    public int type;
}
