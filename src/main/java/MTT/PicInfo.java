package MTT;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Pairs a file name with raw picture bytes; indexes 0 and 1 must match between the read and write
 * methods.
 */
public final class PicInfo extends JceStruct {

    public String fileName = "";

    public byte[] picData = null;

    /**
     * Passes the field defaults back through the setters; picData starts as null.
     */
    public PicInfo() {
        setFileName(this.fileName);
        setPicData(this.picData);
    }

    public void a(JceInputStream jceinputstream) {
        setFileName(jceinputstream.a(0, true));
        // Built once, then shared by every instance as the default argument for index 1.
        if (defaultPicData == null) {
            defaultPicData = new byte[1];
            defaultPicData[0] = 0;
        }
        setPicData((byte[]) jceinputstream.a(defaultPicData, 1, true));
    }

    public void a(JceOutputStream jceoutputstream) {
        jceoutputstream.a(fileName, 0);
        jceoutputstream.a(picData, 1);
    }

    public void setFileName(String s) {
        fileName = s;
    }

    public void a(StringBuilder stringbuilder, int i) {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.a(fileName, "sFileName");
        jcedisplayer.a(picData, "vPicData");
    }

    public void setPicData(byte abyte0[]) {
        picData = abyte0;
    }

    public Object clone() {
        Object obj = null;
        try {
            obj = super.clone();
        } catch (CloneNotSupportedException clonenotsupportedexception) {
            assert false;
        }
        return obj;
    }

    public boolean equals(Object obj) {
        if (!(obj instanceof PicInfo)) {
            return false;
        }
        PicInfo picinfo = (PicInfo) obj;
        return JceUtil.a(fileName, picinfo.fileName) && JceUtil.a(picData, picinfo.picData);
    }

    static byte[] defaultPicData;

}
