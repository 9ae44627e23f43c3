/*
 * Carries a page-browser response made of a result code, the lastVersionMd5 string, text content
 * and optional byte content, encoded by tag through JceStruct. Tags 0 to 2 are required on read.
 * liteContent on tag 3 is optional: it is read through a byte-array template that is built on
 * first use, and written only when non-null.
 */
package MTT;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class PageBrowserRsp
  extends JceStruct
{
  /**
   * A static one-byte template, created on first use and passed to the stream as the type for tag
   * 3.
   */
  static byte[] cache_liteContent;
  public String content = "";
  public String lastVersionMd5 = "";
  public byte[] liteContent = null;
  /**
   * Held in a byte, so the value is limited to -128 to 127.
   */
  public byte resultCode = 0;
  
  public PageBrowserRsp()
  {
    setResultCode(this.resultCode);
    setLastVersionMd5(this.lastVersionMd5);
    setContent(this.content);
    setLiteContent(this.liteContent);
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
    JceDisplayer localJceDisplayer = new JceDisplayer(paramStringBuilder, paramInt);
    localJceDisplayer.display(this.resultCode, "resultCode");
    localJceDisplayer.display(this.lastVersionMd5, "lastVersionMD5");
    localJceDisplayer.display(this.content, "content");
    localJceDisplayer.display(this.liteContent, "vLiteContent");
  }
  
  @Override
  public boolean equals(Object paramObject)
  {
    if (!(paramObject instanceof PageBrowserRsp)) {
      return false;
    }
    paramObject = (PageBrowserRsp)paramObject;
    // All four fields are compared in tag order, and the chain stops at the first field that
    // differs.
    return (JceUtil.equals(this.resultCode, ((PageBrowserRsp)paramObject).resultCode)) && (JceUtil.equals(this.lastVersionMd5, ((PageBrowserRsp)paramObject).lastVersionMd5)) && (JceUtil.equals(this.content, ((PageBrowserRsp)paramObject).content)) && (JceUtil.equals(this.liteContent, ((PageBrowserRsp)paramObject).liteContent));
  }
  
  public String getContent()
  {
    return this.content;
  }
  
  @Override
  public void readFrom(JceInputStream paramJceInputStream)
  {
    // Tags 0, 1 and 2 are marked required; only liteContent below is optional.
    setResultCode(paramJceInputStream.read(this.resultCode, 0, true));
    setLastVersionMd5(paramJceInputStream.readString(1, true));
    setContent(paramJceInputStream.readString(2, true));
    if (cache_liteContent == null)
    {
      cache_liteContent = (byte[])new byte[1];
      ((byte[])cache_liteContent)[0] = 0;
    }
    setLiteContent((byte[])paramJceInputStream.read(cache_liteContent, 3, false));
  }
  
  public void setContent(String paramString)
  {
    this.content = paramString;
  }
  
  public void setLastVersionMd5(String paramString)
  {
    this.lastVersionMd5 = paramString;
  }
  
  public void setLiteContent(byte[] paramArrayOfByte)
  {
    this.liteContent = paramArrayOfByte;
  }
  
  public void setResultCode(byte paramByte)
  {
    this.resultCode = paramByte;
  }
  
  @Override
  public void writeTo(JceOutputStream paramJceOutputStream)
  {
    // The strings on tags 1 and 2 are always written; only the byte array has a null check.
    paramJceOutputStream.write(this.resultCode, 0);
    paramJceOutputStream.write(this.lastVersionMd5, 1);
    paramJceOutputStream.write(this.content, 2);
    if (this.liteContent != null) {
      paramJceOutputStream.write(this.liteContent, 3);
    }
  }
}
