/*
 * Carries a file name and raw byte payload as a JCE struct: writeTo emits the name at tag 0 and
 * the bytes at tag 1, readFrom reads both back as required fields with the same tags, and display
 * and equals cover the same two fields.
 */
package MTT;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class PicInfo extends JceStruct {

    public String fileName = "";

    public byte[] picData = null;

    public PicInfo() {
        setFileName(this.fileName);
        setPicData(this.picData);
    }

    public void readFrom(JceInputStream jceinputstream) {
        setFileName(jceinputstream.readString(0, true));
        // The one-byte array is created once and shared by all instances as the prototype that
        // tells the stream to decode tag 1 as a byte array.
        if (defaultPicData == null) {
            defaultPicData = new byte[1];
            defaultPicData[0] = 0;
        }
        setPicData((byte[]) jceinputstream.read(defaultPicData, 1, true));
    }

    public void writeTo(JceOutputStream jceoutputstream) {
        jceoutputstream.write(fileName, 0);
        jceoutputstream.write(picData, 1);
    }

    public void setFileName(String s) {
        fileName = s;
    }

    public void display(StringBuilder stringbuilder, int i) {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.display(fileName, "sFileName");
        jcedisplayer.display(picData, "vPicData");
    }

    public void setPicData(byte abyte0[]) {
        picData = abyte0;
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
        if (!(obj instanceof PicInfo)) {
            return false;
        }
        PicInfo picinfo = (PicInfo) obj;
        return JceUtil.equals(fileName, picinfo.fileName) && JceUtil.equals(picData, picinfo.picData);
    }

    static byte[] defaultPicData;

}
