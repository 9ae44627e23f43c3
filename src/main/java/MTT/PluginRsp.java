/*
 * Carries a plugin list response for JCE: an int at tag 0, an int at tag 1, a list of PluginInfo
 * at tag 2 and an int at tag 3, all marked required. readFrom reads the tags in the order writeTo
 * writes them, and display and equals walk the same four fields.
 */
package MTT;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class PluginRsp extends JceStruct {

    /**
     * Every field starts at zero or null; the setter calls that follow reassign these same values.
     */
    public PluginRsp() {
        changeNum = 0;
        allVersions = 0;
        pluginInfos = null;
        pluginTime = 0;
        setChangeNum(changeNum);
        setAllVersions(allVersions);
        setPluginInfos(pluginInfos);
        setPluginTime(pluginTime);
    }

    public void setChangeNum(int i) {
        changeNum = i;
    }

    public void readFrom(JceInputStream jceinputstream) {
        setChangeNum(jceinputstream.read(changeNum, 0, true));
        setAllVersions(jceinputstream.read(allVersions, 1, true));
        // The static prototype list, built on the first decode and shared by all instances, holds
        // one PluginInfo so the stream knows to decode each element of tag 2 as that struct.
        if (defaultPluginInfos == null) {
            defaultPluginInfos = new ArrayList();
            PluginInfo plugininfo = new PluginInfo();
            defaultPluginInfos.add(plugininfo);
        }
        // The cast is unchecked: the element type comes from the prototype list, not from the
        // declared raw ArrayList.
        setPluginInfos((ArrayList) jceinputstream.read((Object) defaultPluginInfos, 2, true));
        setPluginTime(jceinputstream.read(pluginTime, 3, true));
    }

    public void writeTo(JceOutputStream jceoutputstream) {
        jceoutputstream.write(changeNum, 0);
        jceoutputstream.write(allVersions, 1);
        jceoutputstream.write(pluginInfos, 2);
        jceoutputstream.write(pluginTime, 3);
    }

    public void display(StringBuilder stringbuilder, int i) {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.display(changeNum, "iChangeNum");
        jcedisplayer.display(allVersions, "iAllVersions");
        jcedisplayer.display(pluginInfos, "vPluginInfo");
        jcedisplayer.display(pluginTime, "iPluginTime");
    }

    public void setPluginInfos(ArrayList arraylist) {
        pluginInfos = arraylist;
    }

    public void setAllVersions(int i) {
        allVersions = i;
    }

    public void setPluginTime(int i) {
        pluginTime = i;
    }

    public Object clone() {
        Object obj = null;
        try {
            obj = super.clone();
        } catch (CloneNotSupportedException clonenotsupportedexception) {
            // If super.clone throws CloneNotSupportedException the assertion fails when assertions
            // are enabled; otherwise the method returns null.
            assert false;
        }
        return obj;
    }

    public boolean equals(Object obj) {
        if (!(obj instanceof PluginRsp)) {
            return false;
        }
        PluginRsp pluginrsp = (PluginRsp) obj;
        return JceUtil.equals(changeNum, pluginrsp.changeNum) && JceUtil.equals(allVersions, pluginrsp.allVersions) && JceUtil.equals(pluginInfos, pluginrsp.pluginInfos) && JceUtil.equals(pluginTime, pluginrsp.pluginTime);
    }

    public int changeNum;
    public int allVersions;
    public ArrayList pluginInfos;
    public int pluginTime;
    static ArrayList defaultPluginInfos;
}
