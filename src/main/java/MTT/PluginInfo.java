package MTT;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Plugin record with eight fields at indexes 0 to 7, all passed true on read; the write method
 * emits all eight without null checks.
 */
public final class PluginInfo extends JceStruct {

    /**
     * Both booleans default to true and every number to 0; the setter calls just reassign these
     * same values.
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

    /**
     * Read order and indexes mirror the write method below; a new field needs the next index in
     * both, plus the display and equals methods.
     */
    public void a(JceInputStream jceinputstream) {
        setPluginId(jceinputstream.a(pluginId, 0, true));
        setPluginName(jceinputstream.a(1, true));
        setMinVersion(jceinputstream.a(minVersion, 2, true));
        setMaxVersion(jceinputstream.a(maxVersion, 3, true));
        setPluginUrl(jceinputstream.a(4, true));
        setUid(jceinputstream.a(uid, 5, true));
        setManaged(jceinputstream.a(managed, 6, true));
        setAbandon(jceinputstream.a(abandon, 7, true));
    }

    public void a(JceOutputStream jceoutputstream) {
        jceoutputstream.a(pluginId, 0);
        jceoutputstream.a(pluginName, 1);
        jceoutputstream.a(minVersion, 2);
        jceoutputstream.a(maxVersion, 3);
        jceoutputstream.a(pluginUrl, 4);
        jceoutputstream.a(uid, 5);
        jceoutputstream.a(managed, 6);
        jceoutputstream.a(abandon, 7);
    }

    public void setPluginName(String s) {
        pluginName = s;
    }

    /**
     * Labels here are passed only to the displayer and play no part in the indexes used for
     * reading or writing.
     */
    public void a(StringBuilder stringbuilder, int i) {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.a(pluginId, "iPluginID");
        jcedisplayer.a(pluginName, "sPluginName");
        jcedisplayer.a(minVersion, "iMinVersion");
        jcedisplayer.a(maxVersion, "iMaxVersion");
        jcedisplayer.a(pluginUrl, "sPluginURL");
        jcedisplayer.a(uid, "iUid");
        jcedisplayer.a(managed, "bManaged");
        jcedisplayer.a(abandon, "bAbandon");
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

    /**
     * Returns null if CloneNotSupportedException is thrown; the assert fires only when assertions
     * are enabled.
     */
    public Object clone() {
        Object obj = null;
        try {
            obj = super.clone();
        } catch (CloneNotSupportedException clonenotsupportedexception) {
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
        return JceUtil.a(pluginId, plugininfo.pluginId) && JceUtil.a(pluginName, plugininfo.pluginName) && JceUtil.a(minVersion, plugininfo.minVersion) && JceUtil.a(maxVersion, plugininfo.maxVersion) && JceUtil.a(pluginUrl, plugininfo.pluginUrl) && JceUtil.a(uid, plugininfo.uid) && JceUtil.a(managed, plugininfo.managed) && JceUtil.a(abandon, plugininfo.abandon);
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
