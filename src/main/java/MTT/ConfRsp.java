/*
 * Returns a list of ConfInfo entries plus an int time value as a JCE struct in which both tags are
 * optional. writeTo omits the list when it is null but always writes confTime. readFrom decodes
 * the list through a static template holding one ConfInfo.
 */
package MTT;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class ConfRsp extends JceStruct
{
    public ArrayList confInfos = null;
    public int confTime = 0;

    static ArrayList __uas_confInfos = null;

    public void setConfInfos(ArrayList confInfos) 
    {
        this.confInfos = confInfos;
    }

    public void setConfTime(int i)
    {
        confTime = i;
    }

    public ConfRsp()
    {
        setConfInfos(confInfos);
        setConfTime(confTime);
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
        if (!(o instanceof ConfRsp)) {
            return false;
        }
        ConfRsp t = (ConfRsp) o;
        return (
                JceUtil.equals(confInfos, t.confInfos) &&
                JceUtil.equals(confTime, t.confTime)
                );
    }

    @Override
    public void writeTo(JceOutputStream _os)
    {
        if (null != confInfos) 
        {
            _os.write(confInfos, 0);
        }
        // confTime is always written, and it is 0 when never set.
        _os.write(confTime, 1);
    }

    @Override
    public void readFrom(JceInputStream _is) 
    {
        if (null == __uas_confInfos) 
        {
            __uas_confInfos = new ArrayList();
            ConfInfo tmp_uas_confInfos;
            tmp_uas_confInfos = new ConfInfo();
            __uas_confInfos.add(tmp_uas_confInfos);
        }
        // With the required flag false, a stream lacking tag 0 still decodes; the template's
        // single ConfInfo only marks the element type.
        setConfInfos((ArrayList) _is.read((Object) __uas_confInfos, 0, false));
        // A missing tag 1 keeps the current confTime, which is 0 by default.
        setConfTime((int) _is.read(confTime, 1, false));
    }

    @Override
    public void display(StringBuilder _os, int _level) 
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(confInfos, "vConfInfo");
        _ds.display(confTime, "iConfTime");
    }
}
