/*
 * Holds the image request struct that is written to and read from a JCE stream under tags 0
 * through 7. The tags carry a nested UserBase, a quality code, width, height, a URL list, the
 * referer, an extra header and a nested STSpeedStatis. readFrom decodes each tag in order through
 * the setters, and static template objects created on the first call tell the stream what type to
 * decode for the nested and list fields. Only the referer at tag 5 is optional in both directions;
 * every other tag is read as required and written without a null check.
 */
package MTT;

import java.util.ArrayList;

public final class ImageReq extends com.qq.taf.jce.JceStruct {

/**
 * 用户基本信息
 */
public UserBase userBase;

/**
 * 需要请求的质量类型
 */
public int qualityType;

/**
 * 期望宽度
 */
public int width;

/**
 * 期望高度
 */
public int height;

/**
 * 图片们
 */
public ArrayList picUrlList;

/**
 * referer地址
 */
public String referer;

public String extraHeader;

public STSpeedStatis speedStatis;

public ImageReq() {
    this.userBase = null;
    this.qualityType = 0;
    this.width = 0;
    this.height = 0;
    this.picUrlList = null;
    this.referer = "";
    this.extraHeader = "";
    this.speedStatis = null;
}


public void setQualityType(int qualityType) {
  this.qualityType = qualityType;
}

public void setSpeedStatis(STSpeedStatis speedStatis) {
  this.speedStatis = speedStatis;
}

public void setUserBase(UserBase userBase) {
  this.userBase = userBase;
}

    

/**
 * Reads must use the same tag numbers as writeTo. For the required int tags 1 to 3, the current
 * field value is passed only to select the int overload of read.
 */
@Override
public void readFrom(com.qq.taf.jce.JceInputStream jceInputStream) {
   if(null == __cache_userBase) {
      __cache_userBase = new UserBase();
   }
   setUserBase((UserBase) jceInputStream.read(__cache_userBase, 0, true));
   setQualityType(jceInputStream.read(qualityType, 1, true));
   setWidth(jceInputStream.read(width, 2, true));
   setHeight(jceInputStream.read(height, 3, true));
   // The list template holds one empty string so that the stream decodes tag 4 as a list of
   // strings. It is static, built once, and shared by every ImageReq.
   if(null == __cache_picUrlList) {
      __cache_picUrlList = new ArrayList();
      __cache_picUrlList.add("");
   }
   setPicUrlList((ArrayList) jceInputStream.read((Object)__cache_picUrlList, 4, true));
   // Referer is the only optional tag. Passing false to readString lets a message omit tag 5.
   setReferer(jceInputStream.readString(5, false));
   setExtraHeader(jceInputStream.readString(6, true));
   if(null == __cache_speedStatis) {
      __cache_speedStatis = new STSpeedStatis();
   }
   setSpeedStatis((STSpeedStatis) jceInputStream.read(__cache_speedStatis, 7, true));
}
/**
 * These static templates are shared across all instances and are created only inside readFrom,
 * where they serve as type templates for decoding.
 */
static UserBase __cache_userBase;

static ArrayList __cache_picUrlList;

static STSpeedStatis __cache_speedStatis;

@Override
public void writeTo(com.qq.taf.jce.JceOutputStream jceOutputStream) {
  jceOutputStream.write(userBase, 0);
  jceOutputStream.write(qualityType, 1);
  jceOutputStream.write(width, 2);
  jceOutputStream.write(height, 3);
  jceOutputStream.write(picUrlList, 4);
  // Tag 5 is skipped when referer is null, which matches its optional read. extraHeader at tag 6
  // is always written.
  if (null != referer) {
    jceOutputStream.write(referer, 5);
  }
  jceOutputStream.write(extraHeader, 6);
  jceOutputStream.write(speedStatis, 7);
}

public void setWidth(int width) {
  this.width = width;
}
    

@Override
public void display(StringBuilder sb, int _level) {
    // The display labels differ from the field names; for example, userBase is shown as stUB and
    // width as iWidth.
    com.qq.taf.jce.JceDisplayer _os = new com.qq.taf.jce.JceDisplayer(sb, _level);
    _os.display(userBase, "stUB");
    _os.display(qualityType, "eQualityType");
    _os.display(width, "iWidth");
    _os.display(height, "iHeight");
    _os.display(picUrlList, "vPicURLList");
    _os.display(referer, "sReferer");
    _os.display(extraHeader, "sExtraHeader");
    _os.display(speedStatis, "sTSpeed");
}

public void setReferer(String referer) {
  this.referer = referer;
}
    

public void setPicUrlList(ArrayList picUrlList) {
  this.picUrlList = picUrlList;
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


public void setExtraHeader(String extraHeader) {
  this.extraHeader = extraHeader;
}


/**
 * All eight fields are compared with JceUtil.equals, so two requests are equal only when every tag
 * matches, including the nested structs and the URL list.
 */
public boolean equals(Object o) {
    if (!(o instanceof ImageReq)) {
        return false;
    }
    ImageReq other = (ImageReq) o;
    return (
            com.qq.taf.jce.JceUtil.equals(userBase, other.userBase)
            && com.qq.taf.jce.JceUtil.equals(qualityType, other.qualityType)
            && com.qq.taf.jce.JceUtil.equals(width, other.width)
            && com.qq.taf.jce.JceUtil.equals(height, other.height)
            && com.qq.taf.jce.JceUtil.equals(picUrlList, other.picUrlList)
            && com.qq.taf.jce.JceUtil.equals(referer, other.referer)
            && com.qq.taf.jce.JceUtil.equals(extraHeader, other.extraHeader)
            && com.qq.taf.jce.JceUtil.equals(speedStatis, other.speedStatis)
    );
}

public void setHeight(int height) {
    this.height = height;
}


}
