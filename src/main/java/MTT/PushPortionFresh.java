/*
 * Wraps a single text string as a JCE struct, written and read under tag 0, which readFrom
 * requires.
 */
package MTT;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class PushPortionFresh extends JceStruct
{
    /**
     * Defaults to empty; readFrom replaces it with whatever string tag 0 holds.
     */
    public String strText = "";

    public PushPortionFresh()
    {
        setStrText( strText );
    }

    public void setStrText(String strText)
    {
        this.strText = strText;
    }

    @Override
    public void display(StringBuilder sb, int level)
    {
        JceDisplayer _os = new JceDisplayer(sb, level);
        _os.display(strText, "strText");
    }

    @Override
    public boolean equals(Object o)
    {
        // instanceof is false for null, so comparing with null yields false rather than throwing.
        if (!(o instanceof PushPortionFresh)) {
            return false;
        }
        PushPortionFresh t = (PushPortionFresh) o;
        return (
            JceUtil.equals(strText, t.strText)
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
        // Tag 0 here must stay the same as in readFrom, or a round trip through the stream loses
        // the text.
        _os.write(strText, 0);
    }

    @Override
    public void readFrom(JceInputStream _is)
    {
        this.setStrText( _is.readString(0, true) );
    }

}
