/*
 * Carries one network type's load totals as a JCE struct. writeTo emits network and the seven
 * counters under tags 0 to 7, in declaration order. readFrom reads each tag back as required and
 * stores it through its setter. Counts and flows alternate in the tag order (web count 1, web flow
 * 2, wap count 3 and so on), so writer and reader must keep that pairing. display labels the
 * values with their wire-style names for debug dumps.
 */
package MTT;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Totals of one network type: counts and bytes of web, wap and resource loads, and the count of
 * failed loads. The stats store keys these by network name; STOperator sends them as a list.
 */
public final class STTotal extends JceStruct
{
  public String network = "";
  public int webCount = 0;
  public int webFlow = 0;
  public int wapCount = 0;
  public int wapFlow = 0;
  public int resCount = 0;
  public int resFlow = 0;
  public int errorCount = 0;

  /**
   * Initialises through the setters, leaving network empty and every counter at zero.
   */
  public STTotal()
  {
    setNetwork(this.network);
    setWebCount(this.webCount);
    setWebFlow(this.webFlow);
    setWapCount(this.wapCount);
    setWapFlow(this.wapFlow);
    setResCount(this.resCount);
    setResFlow(this.resFlow);
    setErrorCount(this.errorCount);
  }

  public void setNetwork(String paramString) {
    this.network = paramString;
  }
  public void setWebCount(int paramInt) {
    this.webCount = paramInt;
  }
  public void setWebFlow(int paramInt) {
    this.webFlow = paramInt;
  }
  public void setWapCount(int paramInt) {
    this.wapCount = paramInt;
  }
  public void setWapFlow(int paramInt) {
    this.wapFlow = paramInt;
  }
  public void setResCount(int paramInt) {
    this.resCount = paramInt;
  }
  public void setResFlow(int paramInt) {
    this.resFlow = paramInt;
  }
  public void setErrorCount(int paramInt) {
    this.errorCount = paramInt;
  }

  @Override
  public void writeTo(JceOutputStream paramJceOutputStream) {
    // The tag order here must match readFrom exactly; for example, errorCount is tag 7 on both
    // sides.
    paramJceOutputStream.write(this.network, 0);
    paramJceOutputStream.write(this.webCount, 1);
    paramJceOutputStream.write(this.webFlow, 2);
    paramJceOutputStream.write(this.wapCount, 3);
    paramJceOutputStream.write(this.wapFlow, 4);
    paramJceOutputStream.write(this.resCount, 5);
    paramJceOutputStream.write(this.resFlow, 6);
    paramJceOutputStream.write(this.errorCount, 7);
  }

  @Override
  public void display(StringBuilder paramStringBuilder, int paramInt) {
    // The labels differ from the fields: webCount prints as iWebPV and errorCount as iErrorPV.
    JceDisplayer localJceDisplayer = new JceDisplayer(paramStringBuilder, paramInt);
    localJceDisplayer.display(this.network, "sNetwork");
    localJceDisplayer.display(this.webCount, "iWebPV");
    localJceDisplayer.display(this.webFlow, "iWebFlow");
    localJceDisplayer.display(this.wapCount, "iWapPV");
    localJceDisplayer.display(this.wapFlow, "iWapFlow");
    localJceDisplayer.display(this.resCount, "iResPV");
    localJceDisplayer.display(this.resFlow, "iResFlow");
    localJceDisplayer.display(this.errorCount, "iErrorPV");
  }

  @Override
  public Object clone() {
    Object localObject = null;
    try {
      localObject = super.clone();
    } catch (CloneNotSupportedException localCloneNotSupportedException) {
      // With assertions off, a CloneNotSupportedException leaves the result null.
      assert (false);
    }
    return localObject;
  }

  @Override
  public boolean equals(Object paramObject) {
    // Null and objects of other classes fail the instanceof test and compare unequal.
    if (!(paramObject instanceof STTotal)) {
      return false;
    }
    STTotal localSTTotal = (STTotal)paramObject;
    // All eight fields must match, so two totals with the same network but different counters are
    // not equal.
    return (JceUtil.equals(this.network, localSTTotal.network)) && (JceUtil.equals(this.webCount, localSTTotal.webCount)) && (JceUtil.equals(this.webFlow, localSTTotal.webFlow)) && (JceUtil.equals(this.wapCount, localSTTotal.wapCount)) && (JceUtil.equals(this.wapFlow, localSTTotal.wapFlow)) && (JceUtil.equals(this.resCount, localSTTotal.resCount)) && (JceUtil.equals(this.resFlow, localSTTotal.resFlow)) && (JceUtil.equals(this.errorCount, localSTTotal.errorCount));
  }

  @Override
  public void readFrom(JceInputStream paramJceInputStream) {
    // Each int read passes the field's present value only as the type prototype; the decoded value
    // replaces it.
    setNetwork(paramJceInputStream.readString(0, true));
    setWebCount(paramJceInputStream.read(this.webCount, 1, true));
    // The flows are int fields, so a byte total above 2147483647 can't be held in them.
    setWebFlow(paramJceInputStream.read(this.webFlow, 2, true));
    setWapCount(paramJceInputStream.read(this.wapCount, 3, true));
    setWapFlow(paramJceInputStream.read(this.wapFlow, 4, true));
    setResCount(paramJceInputStream.read(this.resCount, 5, true));
    setResFlow(paramJceInputStream.read(this.resFlow, 6, true));
    setErrorCount(paramJceInputStream.read(this.errorCount, 7, true));
  }
}
