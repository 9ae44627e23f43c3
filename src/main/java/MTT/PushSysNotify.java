/*
 * Holds a system notification as a JCE struct: a priority byte, a type byte and a string payload,
 * written under tags 0, 1 and 2. readFrom reads the same three tags and marks each as required, so
 * a stream must carry all of them.
 */
package MTT;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class PushSysNotify extends JceStruct
{
    public byte cPriority = (byte)0;
    public byte cType = (byte)0;
    /**
     * Defaults to empty rather than null, so a freshly built instance has a string to write under
     * tag 2.
     */
    public String strData = "";

    public PushSysNotify()
    {
        setCPriority( cPriority );
        setCType( cType );
        setStrData( strData );
    }

    public void setCPriority(byte cPriority)
    {
        this.cPriority = cPriority;
    }

    public void setCType(byte cType)
    {
        this.cType = cType;
    }

    public void setStrData(String strData)
    {
        this.strData = strData;
    }

    @Override
    public void display(StringBuilder sb, int level)
    {
        JceDisplayer _os = new JceDisplayer(sb, level);
        _os.display(cPriority, "cPriority");
        _os.display(cType, "cType");
        _os.display(strData, "strData");
    }

    @Override
    public boolean equals(Object o)
    {
        // instanceof rejects null, so equals(null) returns false.
        if (!(o instanceof PushSysNotify)) {
            return false;
        }
        PushSysNotify t = (PushSysNotify) o;
        return (
            JceUtil.equals(cPriority, t.cPriority)
            && JceUtil.equals(cType, t.cType)
            && JceUtil.equals(strData, t.strData)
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
        // These tag numbers are the wire contract with readFrom; renumbering one side alone breaks
        // decoding on the other.
        _os.write(cPriority, 0);
        _os.write(cType, 1);
        _os.write(strData, 2);
    }

    @Override
    public void readFrom(JceInputStream _is)
    {
        this.setCPriority( _is.read(cPriority, 0, true) );
        this.setCType( _is.read(cType, 1, true) );
        this.setStrData( _is.readString(2, true) );
    }

}
