/*
 * Login request struct encoded under tags 0 to 11. It carries a nested UserBase, two byte arrays,
 * width, height, a channel string, a protocol version, a mark array, a verify id and three more
 * byte arrays. Tags 0 to 4 and tag 6 are required on read and always written. Tags 5, 7 and 9 to
 * 11 are read as optional and written only when non-null, while the int at tag 8 is read as
 * optional but always written. Before decoding, readFrom lazily creates static template objects
 * for the nested struct and for each byte array, and these are shared by every instance.
 */
package MTT;

public final class LoginReq extends com.qq.taf.jce.JceStruct {

/**
 * 用户基本信息
 */
public UserBase userBase;

/**
 * 原始guid
 */
public byte[] origGuid;

public byte[] crypt;

/**
 * 宽度
 */
public int width;

/**
 * 高度
 */
public int height;

/**
 * Channel is optional on both read and write. The constructor sets it to an empty string, so it is
 * written unless it is later set to null.
 */
public String channel;

/**
 * 登陆的协议版本号
 */
public int protoVer;

public byte[] mark;

public int verifyId;

/**
 * 当前使用的字符集
 */
public byte[] charSet;

/**
 * 当前使用的字符集
 */
public byte[] midCharSet;

/**
 * 当前使用的字符集
 */
public byte[] bigCharSet;

public LoginReq() {
    this.userBase = null;
    this.origGuid = null;
    this.crypt = null;
    this.width = 0;
    this.height = 0;
    this.channel = "";
    this.protoVer = 0;
    this.mark = null;
    this.verifyId = 0;
    this.charSet = null;
    this.midCharSet = null;
    this.bigCharSet = null;
}


public void setWidth(int width) {
  this.width = width;
}
    

public void setUserBase(UserBase userBase) {
  this.userBase = userBase;
}
    

/**
 * Reads must follow the tag numbering that writeTo uses. The required flags here decide which tags
 * a peer may leave out.
 */
@Override
public void readFrom(com.qq.taf.jce.JceInputStream jceInputStream) {
   if(null == __cache_userBase) {
      __cache_userBase = new UserBase();
   }
   setUserBase((UserBase) jceInputStream.read(__cache_userBase, 0, true));
   // Each byte-array tag gets its own one-byte static template, created once on the first read.
   // The zero byte only tells the reader to decode a byte array.
   if(null == __cache_origGuid) {
      __cache_origGuid = new byte[]{ (byte) 0 };
   }
   setOrigGuid((byte[]) jceInputStream.read(__cache_origGuid, 1, true));
   if(null == __cache_crypt) {
      __cache_crypt = new byte[]{ (byte) 0 };
   }
   setCrypt((byte[]) jceInputStream.read(__cache_crypt, 2, true));
   setWidth(jceInputStream.read(width, 3, true));
   setHeight(jceInputStream.read(height, 4, true));
   setChannel(jceInputStream.readString(5, false));
   // Tag 6 is required even though the optional channel at tag 5 comes before it, so a message may
   // skip tag 5 but not tag 6.
   setProtoVer(jceInputStream.read(protoVer, 6, true));
   if(null == __cache_mark) {
      __cache_mark = new byte[]{ (byte) 0 };
   }
   setMark((byte[]) jceInputStream.read(__cache_mark, 7, false));
   // verifyId passes its current value, which the reader falls back to when tag 8 is absent.
   setVerifyId(jceInputStream.read(verifyId, 8, false));
   if(null == __cache_charSet) {
      __cache_charSet = new byte[]{ (byte) 0 };
   }
   setCharSet((byte[]) jceInputStream.read(__cache_charSet, 9, false));
   if(null == __cache_midCharSet) {
      __cache_midCharSet = new byte[]{ (byte) 0 };
   }
   setMidCharSet((byte[]) jceInputStream.read(__cache_midCharSet, 10, false));
   if(null == __cache_bigCharSet) {
      __cache_bigCharSet = new byte[]{ (byte) 0 };
   }
   setBigCharSet((byte[]) jceInputStream.read(__cache_bigCharSet, 11, false));
}
/**
 * There is one static template for each nested or array tag, shared across all LoginReq instances
 * and created only by readFrom.
 */
static UserBase __cache_userBase;

static byte[] __cache_origGuid;

static byte[] __cache_crypt;

static byte[] __cache_mark;

static byte[] __cache_charSet;

static byte[] __cache_midCharSet;

static byte[] __cache_bigCharSet;

@Override
public void writeTo(com.qq.taf.jce.JceOutputStream jceOutputStream) {
  // userBase, origGuid and crypt are written without null checks, and the constructor starts all
  // three as null.
  jceOutputStream.write(userBase, 0);
  jceOutputStream.write(origGuid, 1);
  jceOutputStream.write(crypt, 2);
  jceOutputStream.write(width, 3);
  jceOutputStream.write(height, 4);
  if (null != channel) {
    jceOutputStream.write(channel, 5);
  }
  jceOutputStream.write(protoVer, 6);
  // For the optional arrays, a null mark, charSet, midCharSet or bigCharSet leaves its tag out,
  // which matches their optional reads.
  if (null != mark) {
    jceOutputStream.write(mark, 7);
  }
  jceOutputStream.write(verifyId, 8);
  if (null != charSet) {
    jceOutputStream.write(charSet, 9);
  }
  if (null != midCharSet) {
    jceOutputStream.write(midCharSet, 10);
  }
  if (null != bigCharSet) {
    jceOutputStream.write(bigCharSet, 11);
  }
}


public void setChannel(String channel) {
  this.channel = channel;
}
    

/**
 * The display labels differ from the field names; for example, protoVer appears as eRelayProtoVer
 * and origGuid as sOrigGUID.
 */
@Override
public void display(StringBuilder sb, int _level) {
  com.qq.taf.jce.JceDisplayer _os = new com.qq.taf.jce.JceDisplayer(sb, _level);
  _os.display(userBase, "stUB");
  _os.display(origGuid, "sOrigGUID");
  _os.display(crypt, "vCrypt");
  _os.display(width, "iWidth");
  _os.display(height, "iHeight");
  _os.display(channel, "sChannel");
  _os.display(protoVer, "eRelayProtoVer");
  _os.display(mark, "sMark");
  _os.display(verifyId, "iVerifyId");
  _os.display(charSet, "vCharSet");
  _os.display(midCharSet, "vMidCharSet");
  _os.display(bigCharSet, "vBigCharSet");
}


public void setOrigGuid(byte[] origGuid) {
  this.origGuid = origGuid;
}
    

public void setHeight(int height) {
  this.height = height;
}
    

public void setCrypt(byte[] crypt) {
  this.crypt = crypt;
}
    

public void setProtoVer(int protoVer) {
  this.protoVer = protoVer;
}
    

public void setMark(byte[] mark) {
  this.mark = mark;
}
    


/**
 * If CloneNotSupportedException is thrown, the assertion fires only when assertions are enabled;
 * otherwise this returns null.
 */
public Object clone() {
    Object o = null;
    try {
        o = super.clone();
    } catch (CloneNotSupportedException cne) {
        assert (false);
    }
    return o;
}


public void setVerifyId(int verifyId) {
  this.verifyId = verifyId;
}
    

public void setCharSet(byte[] charSet) {
  this.charSet = charSet;
}
    

public void setMidCharSet(byte[] midCharSet) {
  this.midCharSet = midCharSet;
}
    


/**
 * All twelve fields are compared through JceUtil.equals, including the six byte-array fields and
 * the nested UserBase.
 */
public boolean equals(Object o) {
    if (!(o instanceof LoginReq)) {
        return false;
    }
    LoginReq other = (LoginReq) o;
    return (
            com.qq.taf.jce.JceUtil.equals(userBase, other.userBase)
            && com.qq.taf.jce.JceUtil.equals(origGuid, other.origGuid)
            && com.qq.taf.jce.JceUtil.equals(crypt, other.crypt)
            && com.qq.taf.jce.JceUtil.equals(width, other.width)
            && com.qq.taf.jce.JceUtil.equals(height, other.height)
            && com.qq.taf.jce.JceUtil.equals(channel, other.channel)
            && com.qq.taf.jce.JceUtil.equals(protoVer, other.protoVer)
            && com.qq.taf.jce.JceUtil.equals(mark, other.mark)
            && com.qq.taf.jce.JceUtil.equals(verifyId, other.verifyId)
            && com.qq.taf.jce.JceUtil.equals(charSet, other.charSet)
            && com.qq.taf.jce.JceUtil.equals(midCharSet, other.midCharSet)
            && com.qq.taf.jce.JceUtil.equals(bigCharSet, other.bigCharSet)
    );
}

public void setBigCharSet(byte[] bigCharSet) {
  this.bigCharSet = bigCharSet;
}
    


}
