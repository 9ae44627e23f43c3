/*
 * Holds a key/value pair of strings as a JCE struct with both fields optional: writeTo skips a
 * null field, and readFrom reads tags 0 and 1 with the required flag off.
 */
package MTT;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * conf info
 */
public final class ConfInfo extends JceStruct
{
    //conf key
    public String key = "";

    //conf value
    public String value = "";


    /**
     * Sets both fields to empty strings through the setters, which do no checks.
     */
    public ConfInfo()
    {
        setKey(key);
        setValue(value);
    }

    @Override
    public Object clone()
    {
        Object o = null;
        try 
        {
            o = super.clone();
        } catch (CloneNotSupportedException e)
        {
            assert(false);
        }
        return o;
    }

    @Override
    public boolean equals(Object o)
    {
        if (!(o instanceof ConfInfo)) {
            return false;
        }
        ConfInfo t = (ConfInfo) o;
        return (
                JceUtil.equals(key, t.key) &&
                JceUtil.equals(value, t.value)
                );
    }

    @Override
    public void writeTo(JceOutputStream _os) 
    {
        // A null key or value is left out of the encoding entirely, so a reader of the result sees
        // that tag as absent.
        if (null != key) 
        {
            _os.write(key, 0);
        }
        if (null != value) 
        {
            _os.write(value, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream _is)
    {
        // Neither tag is required, so a struct that carries no fields still decodes.
        setKey(_is.readString(0, false));
        setValue(_is.readString(1, false));
    }

    @Override
    public void display(StringBuilder _os, int _level) 
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(key, "sKey");
        _ds.display(value, "sValue");
    }

    public void setKey(String key) 
    {
        this.key = key;
    }

    public void setValue(String value)
    {
        this.value = value;
    }



}
