/*
 * Describes one plugin record for JCE transfer with eight fields at tags 0 to 7: an id, a name,
 * minimum and maximum versions, a URL, a uid and two flags. readFrom reads every tag as required
 * in the same order writeTo writes them, so both sides must agree on tag numbers; display labels
 * each field and equals compares all eight.
 */
package MTT;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class PluginInfo extends JceStruct {

    /**
     * Defaults are zero and empty strings, except the two boolean flags, which start true; the
     * setter calls that follow reassign these same values.
     */
    public PluginInfo() {
        pluginId = 0;
        pluginName = "";
        minVersion = 0;
        maxVersion = 0;
        pluginUrl = "";
        uid = 0;
        managed = true;
        abandon = true;
        setPluginId(pluginId);
        setPluginName(pluginName);
        setMinVersion(minVersion);
        setMaxVersion(maxVersion);
        setPluginUrl(pluginUrl);
        setUid(uid);
        setManaged(managed);
        setAbandon(abandon);
    }

    public void setPluginId(int i) {
        pluginId = i;
    }

    public void readFrom(JceInputStream jceinputstream) {
        // Each primitive read passes the field's current value to select the typed overload; all
        // tags are marked required, so the stream must carry all eight.
        setPluginId(jceinputstream.read(pluginId, 0, true));
        setPluginName(jceinputstream.readString(1, true));
        setMinVersion(jceinputstream.read(minVersion, 2, true));
        setMaxVersion(jceinputstream.read(maxVersion, 3, true));
        setPluginUrl(jceinputstream.readString(4, true));
        setUid(jceinputstream.read(uid, 5, true));
        setManaged(jceinputstream.read(managed, 6, true));
        setAbandon(jceinputstream.read(abandon, 7, true));
    }

    /**
     * Tag numbers and types here must stay identical to readFrom, or decoded values land in the
     * wrong members.
     */
    public void writeTo(JceOutputStream jceoutputstream) {
        jceoutputstream.write(pluginId, 0);
        jceoutputstream.write(pluginName, 1);
        jceoutputstream.write(minVersion, 2);
        jceoutputstream.write(maxVersion, 3);
        jceoutputstream.write(pluginUrl, 4);
        jceoutputstream.write(uid, 5);
        jceoutputstream.write(managed, 6);
        jceoutputstream.write(abandon, 7);
    }

    public void setPluginName(String s) {
        pluginName = s;
    }

    /**
     * The labels passed to the displayer differ from the Java field names and are what appears in
     * the text output; for example pluginId shows as iPluginID.
     */
    public void display(StringBuilder stringbuilder, int i) {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.display(pluginId, "iPluginID");
        jcedisplayer.display(pluginName, "sPluginName");
        jcedisplayer.display(minVersion, "iMinVersion");
        jcedisplayer.display(maxVersion, "iMaxVersion");
        jcedisplayer.display(pluginUrl, "sPluginURL");
        jcedisplayer.display(uid, "iUid");
        jcedisplayer.display(managed, "bManaged");
        jcedisplayer.display(abandon, "bAbandon");
    }

    public void setManaged(boolean flag) {
        managed = flag;
    }

    public void setMinVersion(int i) {
        minVersion = i;
    }

    public void setPluginUrl(String s) {
        pluginUrl = s;
    }

    public void setAbandon(boolean flag) {
        abandon = flag;
    }

    public void setMaxVersion(int i) {
        maxVersion = i;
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

    public void setUid(int i) {
        uid = i;
    }

    public boolean equals(Object obj) {
        if (!(obj instanceof PluginInfo)) {
            return false;
        }
        PluginInfo plugininfo = (PluginInfo) obj;
        // Equality checks all eight fields in tag order and stops at the first mismatch.
        return JceUtil.equals(pluginId, plugininfo.pluginId) && JceUtil.equals(pluginName, plugininfo.pluginName) && JceUtil.equals(minVersion, plugininfo.minVersion) && JceUtil.equals(maxVersion, plugininfo.maxVersion) && JceUtil.equals(pluginUrl, plugininfo.pluginUrl) && JceUtil.equals(uid, plugininfo.uid) && JceUtil.equals(managed, plugininfo.managed) && JceUtil.equals(abandon, plugininfo.abandon);
    }

    public int pluginId;
    public String pluginName;
    public int minVersion;
    public int maxVersion;
    public String pluginUrl;
    public int uid;
    public boolean managed;
    public boolean abandon;
}
