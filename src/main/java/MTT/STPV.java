/*
 * Carries one host's page-view counters as a JCE struct. writeTo puts host, webCount, wapCount,
 * resCount and flow under tags 0 to 4, in that order. readFrom reads the same tags back, each as
 * required, and stores them through the setters. The tag numbers are the contract between the two
 * methods, so a field's tag can't change on one side only.
 */
package MTT;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Page views of one host: counts of web, wap and resource loads and the bytes they moved. The
 * stats store keys these by host.
 */
public final class STPV extends JceStruct
{
  public String host = "";
  public int webCount = 0;
  public int wapCount = 0;
  public int resCount = 0;
  public int flow = 0;

  /**
   * Sends each field's initial value (an empty host and zero counts) through its setter, so the
   * object starts in the same state as the field defaults.
   */
  public STPV()
  {
    setHost(this.host);
    setWebCount(this.webCount);
    setWapCount(this.wapCount);
    setResCount(this.resCount);
    setFlow(this.flow);
  }

  public void setHost(String paramString) {
    this.host = paramString;
  }
  public void setWebCount(int paramInt) {
    this.webCount = paramInt;
  }
  public void setWapCount(int paramInt) {
    this.wapCount = paramInt;
  }
  public void setResCount(int paramInt) {
    this.resCount = paramInt;
  }
  public void setFlow(int paramInt) {
    this.flow = paramInt;
  }

  @Override
  public void writeTo(JceOutputStream paramJceOutputStream) {
    paramJceOutputStream.write(this.host, 0);
    paramJceOutputStream.write(this.webCount, 1);
    paramJceOutputStream.write(this.wapCount, 2);
    paramJceOutputStream.write(this.resCount, 3);
    paramJceOutputStream.write(this.flow, 4);
  }

  @Override
  public void display(StringBuilder paramStringBuilder, int paramInt) {
    // The dump labels are not the field names: webCount prints as iWebPV and flow as iFlow.
    JceDisplayer localJceDisplayer = new JceDisplayer(paramStringBuilder, paramInt);
    localJceDisplayer.display(this.host, "sHost");
    localJceDisplayer.display(this.webCount, "iWebPV");
    localJceDisplayer.display(this.wapCount, "iWapPV");
    localJceDisplayer.display(this.resCount, "iResPV");
    localJceDisplayer.display(this.flow, "iFlow");
  }

  @Override
  public Object clone() {
    Object localObject = null;
    try {
      localObject = super.clone();
    } catch (CloneNotSupportedException localCloneNotSupportedException) {
      // With assertions disabled, the catch falls through and clone returns null.
      assert (false);
    }
    return localObject;
  }

  @Override
  public boolean equals(Object paramObject) {
    if (!(paramObject instanceof STPV)) {
      return false;
    }
    STPV localSTPV = (STPV)paramObject;
    // Equality is checked field by field over all five values; null or any other type fails the
    // instanceof check and gives false.
    return (JceUtil.equals(this.host, localSTPV.host)) && (JceUtil.equals(this.webCount, localSTPV.webCount)) && (JceUtil.equals(this.wapCount, localSTPV.wapCount)) && (JceUtil.equals(this.resCount, localSTPV.resCount)) && (JceUtil.equals(this.flow, localSTPV.flow));
  }

  @Override
  public void readFrom(JceInputStream paramJceInputStream) {
    setHost(paramJceInputStream.readString(0, true));
    // The field's current value only tells the stream to read an int; the setter then stores the
    // decoded value.
    setWebCount(paramJceInputStream.read(this.webCount, 1, true));
    setWapCount(paramJceInputStream.read(this.wapCount, 2, true));
    setResCount(paramJceInputStream.read(this.resCount, 3, true));
    setFlow(paramJceInputStream.read(this.flow, 4, true));
  }
}
