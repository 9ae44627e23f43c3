/*
 * Holds a verify id, a command number, a string parameter and a server time as a JCE struct with
 * tags 0 to 3. All four are written unconditionally and all are required on read. writeTo,
 * readFrom and display follow the same field order, so a new field needs the same new tag in both
 * writeTo and readFrom. equals compares all four fields, and the string through JceUtil.
 */
package MTT;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class VerifyRsp extends JceStruct
{
  public int verifyId = 0;
  public int command = 0;

  /**
   * Starts as an empty string, unlike VerifyRspExt, whose byte-array parameter starts null.
   */
  public String parameter = "";
  public int serverTime = 0;

  public VerifyRsp()
  {
    setVerifyId(this.verifyId);
    setCommand(this.command);
    setParameter(this.parameter);
    setServerTime(this.serverTime);
  }

  public void setVerifyId(int paramInt) {
    this.verifyId = paramInt;
  }
  public void setCommand(int paramInt) {
    this.command = paramInt;
  }
  public void setParameter(String paramString) {
    this.parameter = paramString;
  }
  public void setServerTime(int paramInt) {
    this.serverTime = paramInt;
  }
  @Override
  public void writeTo(JceOutputStream paramJceOutputStream) {
    paramJceOutputStream.write(this.verifyId, 0);
    paramJceOutputStream.write(this.command, 1);
    paramJceOutputStream.write(this.parameter, 2);
    paramJceOutputStream.write(this.serverTime, 3);
  }

  @Override
  public void display(StringBuilder paramStringBuilder, int paramInt) {
    JceDisplayer localJceDisplayer = new JceDisplayer(paramStringBuilder, paramInt);
    localJceDisplayer.display(this.verifyId, "iVerifyId");
    localJceDisplayer.display(this.command, "iCommand");
    localJceDisplayer.display(this.parameter, "sParameter");
    localJceDisplayer.display(this.serverTime, "iServerTime");
  }

  @Override
  public Object clone() {
    Object localObject = null;
    try {
      localObject = super.clone();
    } catch (CloneNotSupportedException localCloneNotSupportedException) {
      // A refused clone returns null when assertions are disabled.
      assert (false);
    }
    return localObject;
  }

  @Override
  public boolean equals(Object paramObject) {
    if (!(paramObject instanceof VerifyRsp)) {
      return false;
    }
    VerifyRsp localVerifyRsp = (VerifyRsp)paramObject;
    return (JceUtil.equals(this.verifyId, localVerifyRsp.verifyId)) && (JceUtil.equals(this.command, localVerifyRsp.command)) && (JceUtil.equals(this.parameter, localVerifyRsp.parameter)) && (JceUtil.equals(this.serverTime, localVerifyRsp.serverTime));
  }

  @Override
  public void readFrom(JceInputStream paramJceInputStream) {
    setVerifyId(paramJceInputStream.read(this.verifyId, 0, true));
    setCommand(paramJceInputStream.read(this.command, 1, true));
    // Unlike the int reads, this string read takes no current value, only the tag and the required
    // flag.
    setParameter(paramJceInputStream.readString(2, true));
    setServerTime(paramJceInputStream.read(this.serverTime, 3, true));
  }
}
