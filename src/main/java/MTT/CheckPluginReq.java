/*
 * Requests a plugin version check as a JCE struct holding a UserBase under tag 0 and a list of
 * PluginVersion items under tag 1, and both are required on read. readFrom decodes them through
 * two static templates that are built on first use and shared by all instances: a UserBase, and a
 * list holding one PluginVersion that marks the element type.
 */
package MTT;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class CheckPluginReq extends JceStruct
{
    public UserBase userBase = null;
    public ArrayList items = null;

    static UserBase __uan_userBase = null;
    static ArrayList __uan_items = null;

    public void setUserBase(UserBase userBase) 
    {
        this.userBase = userBase;
    }

    public void setItems(ArrayList items) 
    {
        this.items = items;
    }

    /**
     * Leaves both fields at their declared null defaults by passing them through the setters.
     */
    public CheckPluginReq()
    {
        setUserBase(userBase);
        setItems(items);
    }

    @Override
    public Object clone()
    {
        Object o = null;
        try 
        {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert(false);
        }
        return o;
    }

    @Override
    public boolean equals(Object o)
    {
        if (!(o instanceof CheckPluginReq)) {
            return false;
        }
        CheckPluginReq t = (CheckPluginReq) o;
        return (
                JceUtil.equals(userBase, t.userBase) &&
                JceUtil.equals(items, t.items)
                );
    }

    @Override
    public void writeTo(JceOutputStream _os)
    {
        _os.write(userBase, 0);
        _os.write(items, 1);
    }

    @Override
    public void readFrom(JceInputStream _is) 
    {
        if (null == __uan_userBase) 
        {
            __uan_userBase = new UserBase();
        }
        setUserBase((UserBase) _is.read(__uan_userBase, 0, true));

        // The sample element only tells the stream to decode tag 1 as a list of PluginVersion.
        if (null == __uan_items) 
        {
            __uan_items = new ArrayList();
            PluginVersion tmp_uan_items;
            tmp_uan_items = new PluginVersion();
            __uan_items.add(tmp_uan_items);
        }
        setItems((ArrayList) _is.read((Object) __uan_items, 1, true));
    }

    @Override
    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // The labels stUB and vItems differ from the Java field names.
        _ds.display(userBase, "stUB");
        _ds.display(items, "vItems");
    }
}
