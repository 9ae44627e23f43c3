/*
 * Carries one third-party item's usage record as a JCE struct. key, code, name, hitCount and
 * blockedCount are written under tags 0 to 4, and readFrom reads them back through the setters.
 * Tag 2, the name, is the only optional one; every other tag is written unconditionally and read
 * as required.
 */
package MTT;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Use of one third-party item, keyed by key: its latest code and name, and how often it was hit
 * and blocked.
 */
public final class ThirdUse extends JceStruct
{
  public String key = "";
  public int code = 0;
  public String name = "";
  public int hitCount = 0;
  public int blockedCount = 0;

  /**
   * Starts with an empty key and name and zero counts, all set through the setters.
   */
  public ThirdUse()
  {
    setKey(this.key);
    setCode(this.code);
    setName(this.name);
    setHitCount(this.hitCount);
    setBlockedCount(this.blockedCount);
  }

  public void setKey(String paramString) {
    this.key = paramString;
  }
  public void setCode(int paramInt) {
    this.code = paramInt;
  }
  public void setName(String paramString) {
    this.name = paramString;
  }
  public void setHitCount(int paramInt) {
    this.hitCount = paramInt;
  }
  public void setBlockedCount(int paramInt) {
    this.blockedCount = paramInt;
  }

  @Override
  public void writeTo(JceOutputStream paramJceOutputStream) {
    // The name may be null (it is copied from a record); it is then left out, and the optional
    // read of tag 2 accepts that.
    paramJceOutputStream.write(this.key, 0);
    paramJceOutputStream.write(this.code, 1);
    if (this.name != null) {
      paramJceOutputStream.write(this.name, 2);
    }
    paramJceOutputStream.write(this.hitCount, 3);
    paramJceOutputStream.write(this.blockedCount, 4);
  }

  @Override
  public void display(StringBuilder paramStringBuilder, int paramInt) {
    // The dump labels differ from the fields: hitCount prints as iHit and blockedCount as
    // iBlocked.
    JceDisplayer localJceDisplayer = new JceDisplayer(paramStringBuilder, paramInt);
    localJceDisplayer.display(this.key, "sKey");
    localJceDisplayer.display(this.code, "iCode");
    localJceDisplayer.display(this.name, "sName");
    localJceDisplayer.display(this.hitCount, "iHit");
    localJceDisplayer.display(this.blockedCount, "iBlocked");
  }

  @Override
  public Object clone() {
    Object localObject = null;
    try {
      localObject = super.clone();
    } catch (CloneNotSupportedException localCloneNotSupportedException) {
      // With assertions disabled, this path makes clone return null.
      assert (false);
    }
    return localObject;
  }

  @Override
  public boolean equals(Object paramObject) {
    if (!(paramObject instanceof ThirdUse)) {
      return false;
    }
    ThirdUse localThirdUse = (ThirdUse)paramObject;
    // Equality needs the other object to be a ThirdUse and all five fields to match.
    return (JceUtil.equals(this.key, localThirdUse.key)) && (JceUtil.equals(this.code, localThirdUse.code)) && (JceUtil.equals(this.name, localThirdUse.name)) && (JceUtil.equals(this.hitCount, localThirdUse.hitCount)) && (JceUtil.equals(this.blockedCount, localThirdUse.blockedCount));
  }

  @Override
  public void readFrom(JceInputStream paramJceInputStream) {
    setKey(paramJceInputStream.readString(0, true));
    // The code field's current value only selects the int read; the read's result overwrites it.
    setCode(paramJceInputStream.read(this.code, 1, true));
    // Passing false marks tag 2 as optional, which matches writeTo leaving it out for a null name;
    // key, code and both counts stay required.
    setName(paramJceInputStream.readString(2, false));
    setHitCount(paramJceInputStream.read(this.hitCount, 3, true));
    setBlockedCount(paramJceInputStream.read(this.blockedCount, 4, true));
  }
}
