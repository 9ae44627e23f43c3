/*
 * Wraps one UserBase as the single required field, tag 0, of a JCE struct. Reading needs a
 * UserBase instance to tell the stream which struct type to decode. readFrom creates the shared
 * static template on its first call and reuses it on every later call.
 */
package MTT;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class VerifyReq extends JceStruct
{
  // prototype instance passed to the stream when reading tag 0
  static UserBase userBaseTemplate;
  /**
   * Null until set, because the no-argument constructor leaves it null.
   */
  public UserBase userBase = null;

  public VerifyReq()
  {
    setUserBase(this.userBase);
  }

  public VerifyReq(UserBase paramUserBase) {
    setUserBase(paramUserBase);
  }
  public void setUserBase(UserBase paramUserBase) {
    this.userBase = paramUserBase;
  }
  @Override
  public void writeTo(JceOutputStream paramJceOutputStream) {
    paramJceOutputStream.write(this.userBase, 0);
  }

  @Override
  public void display(StringBuilder paramStringBuilder, int paramInt) {
    JceDisplayer localJceDisplayer = new JceDisplayer(paramStringBuilder, paramInt);
    localJceDisplayer.display(this.userBase, "stUB");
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
    if (!(paramObject instanceof VerifyReq)) {
      return false;
    }
    VerifyReq localVerifyReq = (VerifyReq)paramObject;
    return JceUtil.equals(this.userBase, localVerifyReq.userBase);
  }

  @Override
  public void readFrom(JceInputStream paramJceInputStream) {
    if (userBaseTemplate == null) {
      userBaseTemplate = new UserBase();
    }
    // The template only supplies the type, and the value the stream returns is cast back to
    // UserBase and stored.
    setUserBase((UserBase)paramJceInputStream.read(userBaseTemplate, 0, true));
  }
}
