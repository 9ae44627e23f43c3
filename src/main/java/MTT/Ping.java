/*
 * Encodes a single byte at JCE tag 0, defaulting to 1; readFrom, writeTo, display and equals all
 * handle only that byte.
 */
package MTT;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class Ping extends JceStruct {

    public Ping() {
        reserved = 1;
        setReserved(reserved);
    }

    public void setReserved(byte c) {
        reserved = c;
    }

    public void readFrom(JceInputStream jceinputstream) {
        // Tag 0 is required; the current byte is passed in to select the byte overload of read.
        setReserved(jceinputstream.read(reserved, 0, true));
    }

    public void writeTo(JceOutputStream jceoutputstream) {
        jceoutputstream.write(reserved, 0);
    }

    public void display(StringBuilder stringbuilder, int i) {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.display(reserved, "cReserved");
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
        if (!(obj instanceof Ping)) {
            return false;
        }
        Ping ping = (Ping) obj;
        return JceUtil.equals(reserved, ping.reserved);
    }

    public byte reserved;
}
