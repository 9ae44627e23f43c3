/*
 * Wraps a list of PicInfo entries at tag 0 and an int at tag 1 for JCE encoding; readFrom and
 * writeTo use the same tags, both marked required, and equals compares both fields through
 * JceUtil.
 */
package MTT;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class PicRsp extends JceStruct {

    public PicRsp() {
        picInfos = null;
        picTime = 0;
        setPicInfos(picInfos);
        setPicTime(picTime);
    }

    public void setPicTime(int pictime) {
        picTime = pictime;
    }

    public void readFrom(JceInputStream jceinputstream) {
        // A static one-element list holding a fresh PicInfo is built on the first read and then
        // reused; its element tells the stream which struct type to decode each list item as.
        if (defaultPicInfos == null) {
            defaultPicInfos = new ArrayList();
            PicInfo picinfo = new PicInfo();
            defaultPicInfos.add(picinfo);
        }
        setPicInfos((ArrayList) jceinputstream.read((Object) defaultPicInfos, 0, true));
        // Tag 1 is required, so picTime's current value serves only to select the int overload of
        // read.
        setPicTime(jceinputstream.read(picTime, 1, true));
    }

    public void writeTo(JceOutputStream jceoutputstream) {
        jceoutputstream.write(picInfos, 0);
        jceoutputstream.write(picTime, 1);
    }

    public void display(StringBuilder stringbuilder, int i) {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.display(picInfos, "vPicInfo");
        jcedisplayer.display(picTime, "iPicTime");
    }

    public void setPicInfos(ArrayList arraylist) {
        picInfos = arraylist;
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
        if (!(obj instanceof PicRsp)) {
            return false;
        }
        PicRsp picrsp = (PicRsp) obj;
        return JceUtil.equals(picInfos, picrsp.picInfos) && JceUtil.equals(picTime, picrsp.picTime);
    }

    public ArrayList picInfos;
    public int picTime;
    static ArrayList defaultPicInfos;

}
