/*
 * Holds a byte version and a string named hotWordsMd5, and serializes them as Jce tags 0 and 1.
 * Both tags are marked required when reading. A new instance starts with version 0 and an empty
 * string.
 */
package MTT;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class HotWordsReq extends JceStruct
{

    public HotWordsReq()
    {
        // The literal 0 fits a byte, so it is assigned without a cast.
        version = 0;
        hotWordsMd5 = "";
        setVersion(version);
        setHotWordsMd5(hotWordsMd5);
    }

    public void setVersion(byte version)
    {
        this.version = version;
    }

    public void setHotWordsMd5(String hotWordsMd5)
    {
        this.hotWordsMd5 = hotWordsMd5;
    }

    @Override
    public void display(StringBuilder sb, int level)
    {
        JceDisplayer _os = new JceDisplayer(sb, level);
        _os.display(version, "version");
        _os.display(hotWordsMd5, "sHotWordsMD5");
    }

    @Override
    public boolean equals(Object obj)
    {
        if (!(obj instanceof HotWordsReq)) {
            return false;
        }
        HotWordsReq other = (HotWordsReq)obj;
        return JceUtil.equals(version, other.version) && JceUtil.equals(hotWordsMd5, other.hotWordsMd5);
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
        // Writes version at tag 0 and the string at tag 1. readFrom expects those same tag
        // numbers.
        _os.write(version, 0);
        _os.write(hotWordsMd5, 1);
    }

    @Override
    public void readFrom(JceInputStream _is)
    {
        // Passing the byte field selects the byte read overload. The true flag marks tag 0 as
        // required.
        setVersion(_is.read(version, 0, true));
        setHotWordsMd5(_is.readString(1, true));
    }

    public byte version;
    public String hotWordsMd5;
}
