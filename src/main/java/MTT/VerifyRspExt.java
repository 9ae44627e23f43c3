/*
 * Uses the same four tags as VerifyRsp, but tag 2 carries raw bytes instead of a string, so the
 * two classes decode the same layout with a different type at that tag. readFrom needs a
 * byte-array prototype to tell the stream what to read at tag 2. It creates the static
 * defaultParameter on its first call, and every instance shares it after that. All four tags are
 * written and required.
 */
package MTT;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class VerifyRspExt extends JceStruct
{
  public int verifyId = 0;
  public int command = 0;

  /**
   * Null until set, so a fresh object passes null to writeTo at tag 2.
   */
  public byte[] parameter = null;
  public int serverTime = 0;

  public VerifyRspExt()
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
  public void setParameter(byte[] paramArrayOfByte) {
    this.parameter = paramArrayOfByte;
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
    localJceDisplayer.display(this.parameter, "vParameter");
    localJceDisplayer.display(this.serverTime, "iServerTime");
  }

  @Override
  public Object clone() {
    Object localObject = null;
    try {
      localObject = super.clone();
    } catch (CloneNotSupportedException localCloneNotSupportedException) {
      assert (false);
    }
    return localObject;
  }

  @Override
  public boolean equals(Object paramObject) {
    if (!(paramObject instanceof VerifyRspExt)) {
      return false;
    }
    VerifyRspExt localVerifyRspExt = (VerifyRspExt)paramObject;
    // The byte arrays are compared through JceUtil rather than by reference with ==.
    return (JceUtil.equals(this.verifyId, localVerifyRspExt.verifyId)) && (JceUtil.equals(this.command, localVerifyRspExt.command)) && (JceUtil.equals(this.parameter, localVerifyRspExt.parameter)) && (JceUtil.equals(this.serverTime, localVerifyRspExt.serverTime));
  }

  @Override
  public void readFrom(JceInputStream paramJceInputStream)
  {
    setVerifyId(paramJceInputStream.read(this.verifyId, 0, true));
    setCommand(paramJceInputStream.read(this.command, 1, true));
    // Only the first read allocates the prototype, and later reads skip this block.
    if (defaultParameter == null) {
      // The array holds one byte set to 0, and only its type tells the stream to read bytes at tag
      // 2.
      defaultParameter = (byte[])new byte[1];
      defaultParameter[0] = 0;
    }
    setParameter((byte[])paramJceInputStream.read(defaultParameter, 2, true));
    setServerTime(paramJceInputStream.read(this.serverTime, 3, true));
  }

  // prototype array passed to the stream when reading tag 2
  static byte[] defaultParameter;
}
