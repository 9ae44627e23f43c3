/*
 * Holds three integers, entry, entryType and pv, and moves them to and from the JCE tagged binary
 * format at tags 0, 1 and 2. writeTo and readFrom must give each field the same tag, because the
 * reader finds each value by its tag, not by its position. display prints the same fields under
 * labels that differ from the field names.
 */
package MTT;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class URLPV extends JceStruct
{
  public int entry = 0;
  public int entryType = 0;
  public int pv = 0;

  /**
   * Passes each field's declared default back through its setter, so a new object holds 0, 0 and
   * 0.
   */
  public URLPV()
  {
    setEntry(this.entry);
    setEntryType(this.entryType);
    setPv(this.pv);
  }

  public void setEntry(int paramInt) {
    this.entry = paramInt;
  }
  public void setEntryType(int paramInt) {
    this.entryType = paramInt;
  }
  public void setPv(int paramInt) {
    this.pv = paramInt;
  }
  @Override
  public void writeTo(JceOutputStream paramJceOutputStream) {
    paramJceOutputStream.write(this.entry, 0);
    paramJceOutputStream.write(this.entryType, 1);
    paramJceOutputStream.write(this.pv, 2);
  }

  @Override
  public void display(StringBuilder paramStringBuilder, int paramInt) {
    JceDisplayer localJceDisplayer = new JceDisplayer(paramStringBuilder, paramInt);
    localJceDisplayer.display(this.entry, "iEntry");
    localJceDisplayer.display(this.entryType, "eEntryType");
    localJceDisplayer.display(this.pv, "iPV");
  }

  @Override
  public Object clone() {
    Object localObject = null;
    try {
      localObject = super.clone();
    } catch (CloneNotSupportedException localCloneNotSupportedException) {
      // If cloning is refused, this throws AssertionError when assertions are enabled, and
      // otherwise the method returns null.
      assert (false);
    }
    return localObject;
  }

  @Override
  public boolean equals(Object paramObject) {
    if (!(paramObject instanceof URLPV)) {
      return false;
    }
    URLPV localURLPV = (URLPV)paramObject;
    return (JceUtil.equals(this.entry, localURLPV.entry)) && (JceUtil.equals(this.entryType, localURLPV.entryType)) && (JceUtil.equals(this.pv, localURLPV.pv));
  }

  @Override
  public void readFrom(JceInputStream paramJceInputStream) {
    // Each read is required, and the field's current value only tells the stream to read an int.
    setEntry(paramJceInputStream.read(this.entry, 0, true));
    setEntryType(paramJceInputStream.read(this.entryType, 1, true));
    setPv(paramJceInputStream.read(this.pv, 2, true));
  }
}
