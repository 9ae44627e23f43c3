/*
 * Carries a page-browser request with display parameters and encodes it by tag through JceStruct.
 * The field initializers set the defaults: version 3, size 24, width 240, height 320, font size
 * 16, row spacing 1 and short version 1. These survive construction because the constructor passes
 * each field's own value to its setter. readFrom requires tags 0 to 2 and treats tags 3 to 9 as
 * optional. writeTo writes every tag except charSetKey, which is left out when null.
 */
package MTT;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class PageBrowserReq
  extends JceStruct
{
  /**
   * A static one-byte template shared by all instances. It is created on the first readFrom and
   * passed to the stream as the byte-array type for tag 8.
   */
  static byte[] cache_charSetKey;
  public byte[] charSetKey = null;
  public int fontSize = 16;
  public int height = 320;
  public String lastVersionMd5 = "";
  public int rowSpacing = 1;
  /**
   * A short on tag 9, separate from the int version on tag 0. display labels it wVersion.
   */
  public short shortVersion = 1;
  /**
   * Held in a byte, so the value is limited to -128 to 127.
   */
  public byte size = 24;
  public int special = 0;
  public int version = 3;
  public int width = 240;
  
  public PageBrowserReq()
  {
    setVersion(this.version);
    setSize(this.size);
    setLastVersionMd5(this.lastVersionMd5);
    setSpecial(this.special);
    setWidth(this.width);
    setHeight(this.height);
    setFontSize(this.fontSize);
    setRowSpacing(this.rowSpacing);
    setCharSetKey(this.charSetKey);
    setShortVersion(this.shortVersion);
  }
  
  @Override
  public Object clone()
  {
    // If super.clone throws, the assertion fails when assertions are enabled; otherwise null is
    // returned.
    Object localObject = null;
    try
    {
      localObject = super.clone();
    }
    catch (CloneNotSupportedException localCloneNotSupportedException)
    {
      assert false;
    }
    return localObject;
  }
  
  @Override
  public void display(StringBuilder paramStringBuilder, int paramInt)
  {
    // The display labels, such as lastVersionMD5 and iWidth, are text only and are not used in
    // encoding.
    JceDisplayer localJceDisplayer = new JceDisplayer(paramStringBuilder, paramInt);
    localJceDisplayer.display(this.version, "version");
    localJceDisplayer.display(this.size, "size");
    localJceDisplayer.display(this.lastVersionMd5, "lastVersionMD5");
    localJceDisplayer.display(this.special, "special");
    localJceDisplayer.display(this.width, "iWidth");
    localJceDisplayer.display(this.height, "iHeight");
    localJceDisplayer.display(this.fontSize, "iFontSize");
    localJceDisplayer.display(this.rowSpacing, "iRowSpacing");
    localJceDisplayer.display(this.charSetKey, "vCharSetKey");
    localJceDisplayer.display(this.shortVersion, "wVersion");
  }
  
  @Override
  public boolean equals(Object paramObject)
  {
    if (!(paramObject instanceof PageBrowserReq)) {
      return false;
    }
    paramObject = (PageBrowserReq)paramObject;
    // All ten fields are compared in tag order, and the chain stops at the first field that
    // differs.
    return (JceUtil.equals(this.version, ((PageBrowserReq)paramObject).version)) && (JceUtil.equals(this.size, ((PageBrowserReq)paramObject).size)) && (JceUtil.equals(this.lastVersionMd5, ((PageBrowserReq)paramObject).lastVersionMd5)) && (JceUtil.equals(this.special, ((PageBrowserReq)paramObject).special)) && (JceUtil.equals(this.width, ((PageBrowserReq)paramObject).width)) && (JceUtil.equals(this.height, ((PageBrowserReq)paramObject).height)) && (JceUtil.equals(this.fontSize, ((PageBrowserReq)paramObject).fontSize)) && (JceUtil.equals(this.rowSpacing, ((PageBrowserReq)paramObject).rowSpacing)) && (JceUtil.equals(this.charSetKey, ((PageBrowserReq)paramObject).charSetKey)) && (JceUtil.equals(this.shortVersion, ((PageBrowserReq)paramObject).shortVersion));
  }
  
  @Override
  public void readFrom(JceInputStream paramJceInputStream)
  {
    // Each primitive read passes the field's current value as the default argument. On a fresh
    // instance that value is the initializer default, such as 240 for width.
    setVersion(paramJceInputStream.read(this.version, 0, true));
    setSize(paramJceInputStream.read(this.size, 1, true));
    // lastVersionMd5 is read with readString and is required, unlike the display parameters on
    // tags 3 to 9.
    setLastVersionMd5(paramJceInputStream.readString(2, true));
    setSpecial(paramJceInputStream.read(this.special, 3, false));
    setWidth(paramJceInputStream.read(this.width, 4, false));
    setHeight(paramJceInputStream.read(this.height, 5, false));
    setFontSize(paramJceInputStream.read(this.fontSize, 6, false));
    setRowSpacing(paramJceInputStream.read(this.rowSpacing, 7, false));
    // The byte-array template for tag 8 is built on first use and then shared by later reads.
    if (cache_charSetKey == null)
    {
      cache_charSetKey = (byte[])new byte[1];
      ((byte[])cache_charSetKey)[0] = 0;
    }
    setCharSetKey((byte[])paramJceInputStream.read(cache_charSetKey, 8, false));
    setShortVersion(paramJceInputStream.read(this.shortVersion, 9, false));
  }
  
  public void setCharSetKey(byte[] paramArrayOfByte)
  {
    this.charSetKey = paramArrayOfByte;
  }
  
  public void setFontSize(int paramInt)
  {
    this.fontSize = paramInt;
  }
  
  public void setHeight(int paramInt)
  {
    this.height = paramInt;
  }
  
  public void setLastVersionMd5(String paramString)
  {
    this.lastVersionMd5 = paramString;
  }
  
  public void setRowSpacing(int paramInt)
  {
    this.rowSpacing = paramInt;
  }
  
  public void setShortVersion(short paramShort)
  {
    this.shortVersion = paramShort;
  }
  
  public void setSize(byte paramByte)
  {
    this.size = paramByte;
  }
  
  public void setSpecial(int paramInt)
  {
    this.special = paramInt;
  }
  
  public void setVersion(int paramInt)
  {
    this.version = paramInt;
  }
  
  public void setWidth(int paramInt)
  {
    this.width = paramInt;
  }
  
  @Override
  public void writeTo(JceOutputStream paramJceOutputStream)
  {
    // Fields are written in tag order 0 to 9. Primitive and String fields are written even though
    // tags 3 onward are optional on read.
    paramJceOutputStream.write(this.version, 0);
    paramJceOutputStream.write(this.size, 1);
    paramJceOutputStream.write(this.lastVersionMd5, 2);
    paramJceOutputStream.write(this.special, 3);
    paramJceOutputStream.write(this.width, 4);
    paramJceOutputStream.write(this.height, 5);
    paramJceOutputStream.write(this.fontSize, 6);
    paramJceOutputStream.write(this.rowSpacing, 7);
    // Only charSetKey is guarded, so when it is null tag 8 is missing between rowSpacing and
    // shortVersion.
    if (this.charSetKey != null) {
      paramJceOutputStream.write(this.charSetKey, 8);
    }
    paramJceOutputStream.write(this.shortVersion, 9);
  }
}
