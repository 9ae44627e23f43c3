/*
 * Stores a behavior type and a page-view count as a JCE struct using tags 1 and 2, with no tag 0.
 * It also builds string forms for callers: a code made of the letter A and the type number, and
 * the count as decimal text. writeTo and readFrom share the same two tags, and both are required
 * on read.
 */
package MTT;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class UserBehaviorPV extends JceStruct
{
  public int behaviorType = 0;
  public int pv = 0;

  public UserBehaviorPV()
  {
    setBehaviorType(this.behaviorType);
    setPv(this.pv);
  }

  /**
   * For behaviorType 7 this returns "A7", and a type of -7 gives "A-7".
   */
  public String getBehaviorCode() {
    return "A" + Integer.toString(this.behaviorType);
  }
  public void setBehaviorType(int paramInt) {
    this.behaviorType = paramInt;
  }
  public void setPv(int paramInt) {
    this.pv = paramInt;
  }
  /**
   * Returns text even though setPv takes an int, so a pv of 42 yields "42".
   */
  public String getPv() {
    return Integer.toString(this.pv);
  }

  @Override
  public void writeTo(JceOutputStream paramJceOutputStream) {
    // Tag numbering starts at 1 here, and readFrom must use the same tags 1 and 2.
    paramJceOutputStream.write(this.behaviorType, 1);
    paramJceOutputStream.write(this.pv, 2);
  }

  @Override
  public void display(StringBuilder paramStringBuilder, int paramInt) {
    JceDisplayer localJceDisplayer = new JceDisplayer(paramStringBuilder, paramInt);
    localJceDisplayer.display(this.behaviorType, "mBehaviorType");
    localJceDisplayer.display(this.pv, "mPV");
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
    if (!(paramObject instanceof UserBehaviorPV)) {
      return false;
    }
    UserBehaviorPV localUserBehaviorPV = (UserBehaviorPV)paramObject;
    return (JceUtil.equals(this.behaviorType, localUserBehaviorPV.behaviorType)) && (JceUtil.equals(this.pv, localUserBehaviorPV.pv));
  }

  @Override
  public void readFrom(JceInputStream paramJceInputStream) {
    setBehaviorType(paramJceInputStream.read(this.behaviorType, 1, true));
    setPv(paramJceInputStream.read(this.pv, 2, true));
  }
}
