/*
 * Carries an int status and three strings, url, text and mark, as a JCE struct with tags 0 to 3.
 * Status, url and text are always written and are required on read. Mark is written only when it
 * is non-null and is read as optional, so encoders and decoders must agree on that one optional
 * tag. display and equals cover all four fields, and equals compares the strings through JceUtil.
 */
package MTT;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class UpdateRsp extends JceStruct
{
  public int status = 0;

  /**
   * The strings start empty rather than null, so a fresh object writes all four tags.
   */
  public String url = "";
  public String text = "";
  public String mark = "";

  public UpdateRsp()
  {
    setStatus(this.status);
    setUrl(this.url);
    setText(this.text);
    setMark(this.mark);
  }

  public void setStatus(int paramInt) {
    this.status = paramInt;
  }
  public void setUrl(String paramString) {
    this.url = paramString;
  }
  public void setText(String paramString) {
    this.text = paramString;
  }
  public void setMark(String paramString) {
    this.mark = paramString;
  }
  @Override
  public void writeTo(JceOutputStream paramJceOutputStream) {
    // These tags must match those in readFrom: status 0, url 1, text 2.
    paramJceOutputStream.write(this.status, 0);
    paramJceOutputStream.write(this.url, 1);
    paramJceOutputStream.write(this.text, 2);
    // tag 3 is optional
    if (this.mark != null)
      paramJceOutputStream.write(this.mark, 3);
  }

  @Override
  public void display(StringBuilder paramStringBuilder, int paramInt)
  {
    JceDisplayer localJceDisplayer = new JceDisplayer(paramStringBuilder, paramInt);
    localJceDisplayer.display(this.status, "iStatus");
    localJceDisplayer.display(this.url, "sURL");
    localJceDisplayer.display(this.text, "sText");
    localJceDisplayer.display(this.mark, "sMark");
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
    if (!(paramObject instanceof UpdateRsp)) {
      return false;
    }
    UpdateRsp localUpdateRsp = (UpdateRsp)paramObject;
    return (JceUtil.equals(this.status, localUpdateRsp.status)) && (JceUtil.equals(this.url, localUpdateRsp.url)) && (JceUtil.equals(this.text, localUpdateRsp.text)) && (JceUtil.equals(this.mark, localUpdateRsp.mark));
  }

  @Override
  public void readFrom(JceInputStream paramJceInputStream) {
    setStatus(paramJceInputStream.read(this.status, 0, true));
    setUrl(paramJceInputStream.readString(1, true));
    setText(paramJceInputStream.readString(2, true));
    // Passing false lets a stream that lacks tag 3 decode without failing.
    setMark(paramJceInputStream.readString(3, false));
  }
}
