/*
 * Describes a plugin record for JCE transfer with fifteen fields at tags 0 to 14. Tags 0 to 4 (id,
 * version, type, name, dllName) are read as required and written unconditionally; the remaining
 * strings are optional, and writeTo skips any that are null. The boolean, byte and long at tags
 * 11, 12 and 14 are always written but read as optional. display and equals cover all fields in
 * tag order.
 */
package MTT;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class PluginInfoNew extends JceStruct {

    /**
     * Every string starts empty and every numeric field zero, so a newly built instance writes all
     * fifteen tags; the setter calls below only reassign those defaults.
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

    public void readFrom(JceInputStream jceinputstream) {
        // Tags 0 to 4 are read with required set to true, matching the unconditional writes of
        // those tags in writeTo.
        setId(jceinputstream.readString(0, true));
        setVersion(jceinputstream.readString(1, true));
        setType(jceinputstream.readString(2, true));
        setName(jceinputstream.readString(3, true));
        setDllName(jceinputstream.readString(4, true));
        // From tag 5 on, required is false, which lets this struct decode data written without the
        // optional strings that writeTo drops when null.
        setDescription(jceinputstream.readString(5, false));
        setCreator(jceinputstream.readString(6, false));
        setDownloadUrl(jceinputstream.readString(7, false));
        setHomepageUrl(jceinputstream.readString(8, false));
        setUpdatepageUrl(jceinputstream.readString(9, false));
        setIconUrl(jceinputstream.readString(10, false));
        // For the optional primitive tags the current field value is passed in as the value kept
        // when the tag is missing.
        setBootLoad(jceinputstream.read(bootLoad, 11, false));
        setStatus(jceinputstream.read(status, 12, false));
        setTip(jceinputstream.readString(13, false));
        setFileSize(jceinputstream.read(fileSize, 14, false));
    }

    public void writeTo(JceOutputStream jceoutputstream) {
        jceoutputstream.write(id, 0);
        jceoutputstream.write(version, 1);
        jceoutputstream.write(type, 2);
        jceoutputstream.write(name, 3);
        jceoutputstream.write(dllName, 4);
        // Each optional string is written only when non-null, which lets callers leave a field
        // unset without any tag being emitted for it.
        if (description != null)
            jceoutputstream.write(description, 5);
        if (creator != null)
            jceoutputstream.write(creator, 6);
        if (downloadUrl != null)
            jceoutputstream.write(downloadUrl, 7);
        if (homepageUrl != null)
            jceoutputstream.write(homepageUrl, 8);
        if (updatepageUrl != null)
            jceoutputstream.write(updatepageUrl, 9);
        if (iconUrl != null)
            jceoutputstream.write(iconUrl, 10);
        // The boolean, byte and long have no null state, so tags 11, 12 and 14 are always emitted
        // even though readFrom treats them as optional.
        jceoutputstream.write(bootLoad, 11);
        jceoutputstream.write(status, 12);
        if (tip != null)
            jceoutputstream.write(tip, 13);
        jceoutputstream.write(fileSize, 14);
    }

    public void setId(String s) {
        id = s;
    }

    /**
     * Display labels follow the wire names; for example status appears as iStatus and fileSize as
     * iFileSize.
     */
    public void display(StringBuilder stringbuilder, int i) {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.display(id, "sID");
        jcedisplayer.display(version, "sVersion");
        jcedisplayer.display(type, "sType");
        jcedisplayer.display(name, "sName");
        jcedisplayer.display(dllName, "sDllName");
        jcedisplayer.display(description, "sDescription");
        jcedisplayer.display(creator, "sCreator");
        jcedisplayer.display(downloadUrl, "sDownloadUrl");
        jcedisplayer.display(homepageUrl, "sHomepageUrl");
        jcedisplayer.display(updatepageUrl, "sUpdatepageUrl");
        jcedisplayer.display(iconUrl, "sIconUrl");
        jcedisplayer.display(bootLoad, "bBootLoad");
        jcedisplayer.display(status, "iStatus");
        jcedisplayer.display(tip, "sTip");
        jcedisplayer.display(fileSize, "iFileSize");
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

    public void setName(String s) {
        name = s;
    }

    public void setDllName(String s) {
        dllName = s;
    }

    public boolean equals(Object obj) {
        if (!(obj instanceof PluginInfoNew)) {
            return false;
        }
        PluginInfoNew plugininfonew = (PluginInfoNew) obj;
        // Compares all fifteen fields in tag order, returning false at the first mismatch.
        return JceUtil.equals(id, plugininfonew.id) && JceUtil.equals(version, plugininfonew.version) && JceUtil.equals(type, plugininfonew.type) && JceUtil.equals(name, plugininfonew.name) && JceUtil.equals(dllName, plugininfonew.dllName) && JceUtil.equals(description, plugininfonew.description) && JceUtil.equals(creator, plugininfonew.creator) && JceUtil.equals(downloadUrl, plugininfonew.downloadUrl) && JceUtil.equals(homepageUrl, plugininfonew.homepageUrl) && JceUtil.equals(updatepageUrl, plugininfonew.updatepageUrl) && JceUtil.equals(iconUrl, plugininfonew.iconUrl) && JceUtil.equals(bootLoad, plugininfonew.bootLoad) && JceUtil.equals(status, plugininfonew.status) && JceUtil.equals(tip, plugininfonew.tip) && JceUtil.equals(fileSize, plugininfonew.fileSize);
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

    /**
     * All fields are public and also have setters; the setters only assign, with no checks, so
     * writing a field directly and calling its setter behave the same.
     */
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
