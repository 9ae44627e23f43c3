/*
 * Pairs a type string at JCE tag 0 with a version string at tag 1; the type is read as required
 * and always written, while the version is optional and written only when non-null.
 */
package MTT;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class PluginVersion extends JceStruct {

    public PluginVersion() {
        type = "";
        version = "";
        setType(type);
        setVersion(version);
    }

    public void readFrom(JceInputStream jceinputstream) {
        setType(jceinputstream.readString(0, true));
        // Reading tag 1 as optional lets this decode data from writers that skipped a null
        // version.
        setVersion(jceinputstream.readString(1, false));
    }

    public void writeTo(JceOutputStream jceoutputstream) {
        jceoutputstream.write(type, 0);
        if (version != null)
            jceoutputstream.write(version, 1);
    }

    public void setType(String s) {
        type = s;
    }

    public void display(StringBuilder stringbuilder, int i) {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.display(type, "sType");
        jcedisplayer.display(version, "sVersion");
    }

    public void setVersion(String s) {
        version = s;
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
        if (!(obj instanceof PluginVersion)) {
            return false;
        }
        PluginVersion pluginversion = (PluginVersion) obj;
        // Equality compares type first and then version.
        return JceUtil.equals(type, pluginversion.type) && JceUtil.equals(version, pluginversion.version);
    }

    public String type;
    public String version;
}
