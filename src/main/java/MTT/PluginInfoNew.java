package MTT;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Newer plugin record: indexes 0 to 4 are passed true on read, 5 to 14 false. The write method
 * skips the false-marked strings when null but always writes bootLoad, status and fileSize.
 */
public final class PluginInfoNew extends JceStruct {

    /**
     * Every string starts as "" rather than null, so a fresh instance writes all fifteen fields.
     */
    public PluginInfoNew() {
        id = "";
        version = "";
        type = "";
        name = "";
        dllName = "";
        description = "";
        creator = "";
        downloadUrl = "";
        homepageUrl = "";
        updatepageUrl = "";
        iconUrl = "";
        bootLoad = false;
        status = 0;
        tip = "";
        fileSize = 0L;
        setId(id);
        setVersion(version);
        setType(type);
        setName(name);
        setDllName(dllName);
        setDescription(description);
        setCreator(creator);
        setDownloadUrl(downloadUrl);
        setHomepageUrl(homepageUrl);
        setUpdatepageUrl(updatepageUrl);
        setIconUrl(iconUrl);
        setBootLoad(bootLoad);
        setStatus(status);
        setTip(tip);
        setFileSize(fileSize);
    }

    public void setStatus(byte byte0) {
        status = byte0;
    }

    public void setFileSize(long l) {
        fileSize = l;
    }

    /**
     * Keep these indexes and the true/false marks in step with the write method; a string passed
     * false here keeps its null check there.
     */
    public void a(JceInputStream jceinputstream) {
        setId(jceinputstream.a(0, true));
        setVersion(jceinputstream.a(1, true));
        setType(jceinputstream.a(2, true));
        setName(jceinputstream.a(3, true));
        setDllName(jceinputstream.a(4, true));
        setDescription(jceinputstream.a(5, false));
        setCreator(jceinputstream.a(6, false));
        setDownloadUrl(jceinputstream.a(7, false));
        setHomepageUrl(jceinputstream.a(8, false));
        setUpdatepageUrl(jceinputstream.a(9, false));
        setIconUrl(jceinputstream.a(10, false));
        setBootLoad(jceinputstream.a(bootLoad, 11, false));
        setStatus(jceinputstream.a(status, 12, false));
        setTip(jceinputstream.a(13, false));
        setFileSize(jceinputstream.a(fileSize, 14, false));
    }

    public void a(JceOutputStream jceoutputstream) {
        jceoutputstream.a(id, 0);
        jceoutputstream.a(version, 1);
        jceoutputstream.a(type, 2);
        jceoutputstream.a(name, 3);
        jceoutputstream.a(dllName, 4);
        // Optional strings: a null value is left out of the output rather than written.
        if (description != null)
            jceoutputstream.a(description, 5);
        if (creator != null)
            jceoutputstream.a(creator, 6);
        if (downloadUrl != null)
            jceoutputstream.a(downloadUrl, 7);
        if (homepageUrl != null)
            jceoutputstream.a(homepageUrl, 8);
        if (updatepageUrl != null)
            jceoutputstream.a(updatepageUrl, 9);
        if (iconUrl != null)
            jceoutputstream.a(iconUrl, 10);
        // Primitives cannot be null, so these are written every time even though they are read
        // with false.
        jceoutputstream.a(bootLoad, 11);
        // status is a byte and goes through b, as reserved does in Ping.
        jceoutputstream.b(status, 12);
        if (tip != null)
            jceoutputstream.a(tip, 13);
        jceoutputstream.a(fileSize, 14);
    }

    public void setId(String s) {
        id = s;
    }

    /**
     * Labels such as sID go only to the displayer; they play no part in encoding.
     */
    public void a(StringBuilder stringbuilder, int i) {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.a(id, "sID");
        jcedisplayer.a(version, "sVersion");
        jcedisplayer.a(type, "sType");
        jcedisplayer.a(name, "sName");
        jcedisplayer.a(dllName, "sDllName");
        jcedisplayer.a(description, "sDescription");
        jcedisplayer.a(creator, "sCreator");
        jcedisplayer.a(downloadUrl, "sDownloadUrl");
        jcedisplayer.a(homepageUrl, "sHomepageUrl");
        jcedisplayer.a(updatepageUrl, "sUpdatepageUrl");
        jcedisplayer.a(iconUrl, "sIconUrl");
        jcedisplayer.a(bootLoad, "bBootLoad");
        jcedisplayer.a(status, "iStatus");
        jcedisplayer.a(tip, "sTip");
        jcedisplayer.a(fileSize, "iFileSize");
    }

    public void setBootLoad(boolean flag) {
        bootLoad = flag;
    }

    public void setVersion(String s) {
        version = s;
    }

    public void setType(String s) {
        type = s;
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

    public void setName(String s) {
        name = s;
    }

    public void setDllName(String s) {
        dllName = s;
    }

    /**
     * Compares all fifteen fields in index order; a field added to the encoding needs adding here
     * too.
     */
    public boolean equals(Object obj) {
        if (!(obj instanceof PluginInfoNew)) {
            return false;
        }
        PluginInfoNew plugininfonew = (PluginInfoNew) obj;
        return JceUtil.a(id, plugininfonew.id) && JceUtil.a(version, plugininfonew.version) && JceUtil.a(type, plugininfonew.type) && JceUtil.a(name, plugininfonew.name) && JceUtil.a(dllName, plugininfonew.dllName) && JceUtil.a(description, plugininfonew.description) && JceUtil.a(creator, plugininfonew.creator) && JceUtil.a(downloadUrl, plugininfonew.downloadUrl) && JceUtil.a(homepageUrl, plugininfonew.homepageUrl) && JceUtil.a(updatepageUrl, plugininfonew.updatepageUrl) && JceUtil.a(iconUrl, plugininfonew.iconUrl) && JceUtil.a(bootLoad, plugininfonew.bootLoad) && JceUtil.a(status, plugininfonew.status) && JceUtil.a(tip, plugininfonew.tip) && JceUtil.a(fileSize, plugininfonew.fileSize);
    }

    public void setDescription(String s) {
        description = s;
    }

    public void setCreator(String s) {
        creator = s;
    }

    public void setDownloadUrl(String s) {
        downloadUrl = s;
    }

    public void setHomepageUrl(String s) {
        homepageUrl = s;
    }

    public void setUpdatepageUrl(String s) {
        updatepageUrl = s;
    }

    public void setIconUrl(String s) {
        iconUrl = s;
    }

    public void setTip(String s) {
        tip = s;
    }

    public String id;
    public String version;
    public String type;
    public String name;
    public String dllName;
    public String description;
    public String creator;
    public String downloadUrl;
    public String homepageUrl;
    public String updatepageUrl;
    public String iconUrl;
    public boolean bootLoad;
    public byte status;
    public String tip;
    public long fileSize;
}
