/*
 * Carries the user identity as a JCE struct. The guid bytes, qua, lc and imei are written under
 * tags 0 to 3, and readFrom reads all four back as required, in the same tag order, through the
 * setters. The guid read needs a byte-array prototype, which readFrom supplies from the static
 * field below.
 */
package MTT;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * The user's identity sent at tag 0 of the config, login, plugin, image and stats requests: guid,
 * app mark (qua), lc and imei, as in the first fields of BrokerUserInfo.
 */
public final class UserBase extends JceStruct
{
  public byte[] guid = new byte[0];
  public String qua = "";
  public String lc = "";
  public String imei = "";

  /** Prototype for the tag 0 read, created on the first decode and shared. */
  static byte[] cache_guid = null;

  public UserBase()
  {
    // Starts with an empty guid array and empty strings, all set through the setters.
    setGuid(this.guid);
    setQua(this.qua);
    setLc(this.lc);
    setImei(this.imei);
  }

  public void setGuid(byte[] paramArrayOfByte) {
    // Stores the given array itself, so later changes to the caller's array show through here.
    this.guid = paramArrayOfByte;
  }
  public void setQua(String paramString) {
    this.qua = paramString;
  }
  public void setLc(String paramString) {
    this.lc = paramString;
  }
  public void setImei(String paramString) {
    this.imei = paramString;
  }

  @Override
  public void writeTo(JceOutputStream paramJceOutputStream) {
    paramJceOutputStream.write(this.guid, 0);
    paramJceOutputStream.write(this.qua, 1);
    paramJceOutputStream.write(this.lc, 2);
    paramJceOutputStream.write(this.imei, 3);
  }

  @Override
  public void display(StringBuilder paramStringBuilder, int paramInt) {
    JceDisplayer localJceDisplayer = new JceDisplayer(paramStringBuilder, paramInt);
    localJceDisplayer.display(this.guid, "sGUID");
    localJceDisplayer.display(this.qua, "sQUA");
    localJceDisplayer.display(this.lc, "sLC");
    localJceDisplayer.display(this.imei, "sIMEI");
  }

  @Override
  public Object clone() {
    Object localObject = null;
    try {
      localObject = super.clone();
    } catch (CloneNotSupportedException localCloneNotSupportedException) {
      // With assertions off, clone returns null on this path.
      assert (false);
    }
    return localObject;
  }

  @Override
  public boolean equals(Object paramObject) {
    if (!(paramObject instanceof UserBase)) {
      return false;
    }
    UserBase localUserBase = (UserBase)paramObject;
    // Two values are equal only when guid, qua, lc and imei all match.
    return (JceUtil.equals(this.guid, localUserBase.guid)) && (JceUtil.equals(this.qua, localUserBase.qua)) && (JceUtil.equals(this.lc, localUserBase.lc)) && (JceUtil.equals(this.imei, localUserBase.imei));
  }

  @Override
  public void readFrom(JceInputStream paramJceInputStream) {
    // The one-byte array only tells read that tag 0 holds bytes; the stored guid is the array that
    // read returns.
    if (cache_guid == null) {
      cache_guid = new byte[] { 0 };
    }
    setGuid(paramJceInputStream.read(cache_guid, 0, true));
    setQua(paramJceInputStream.readString(1, true));
    setLc(paramJceInputStream.readString(2, true));
    setImei(paramJceInputStream.readString(3, true));
  }
}
