/*
 * Serializes an icon as a name string at tag 0 and a byte array at tag 1, both read as required
 * and always written. Before decoding, readFrom lazily creates a static one-byte array and passes
 * it to the stream as the type template for tag 1. writeTo, display and equals handle the same two
 * fields in the same tag order.
 */
package MTT;

public final class Icon extends com.qq.taf.jce.JceStruct {

/**
 * Icon名
 */
public String sName;

/**
 * Icon的二进制流
 */
public byte[] sData;


public Icon() {
  this.sName = "";
  this.sData = null;
}

@Override
public void readFrom(com.qq.taf.jce.JceInputStream jceInputStream) {
   setSName(jceInputStream.readString(0, true));
   // The template is created once and shared by all instances. Its single zero byte only marks the
   // expected type, and the decoded bytes arrive as the return value of read.
   if(null == __cache_sData) {
      __cache_sData = new byte[]{ (byte) 0 };
   }
   setSData((byte[]) jceInputStream.read(__cache_sData, 1, true));
}


@Override
public void writeTo(com.qq.taf.jce.JceOutputStream jceOutputStream) {
  jceOutputStream.write(sName, 0);
  jceOutputStream.write(sData, 1);
}

public void setSName(String sName) {
  this.sName = sName;
}
    

@Override
public void display(StringBuilder sb, int _level) {
com.qq.taf.jce.JceDisplayer _os = new com.qq.taf.jce.JceDisplayer(sb, _level);
_os.display(sName, "sName");
_os.display(sData, "sData");
}

public void setSData(byte[] sData) {
  this.sData = sData;
}
    
static byte[] __cache_sData;

public Object clone() {
    Object o = null;
    try {
        o = super.clone();
    } catch (CloneNotSupportedException cne) {
        assert (false);
    }
    return o;
}


public boolean equals(Object o) {
    if (!(o instanceof Icon)) {
        return false;
    }
    Icon other = (Icon) o;
    return ( com.qq.taf.jce.JceUtil.equals(sName, other.sName) && com.qq.taf.jce.JceUtil.equals(sData, other.sData));
}

}
