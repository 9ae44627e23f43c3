/*
 * Describes a page response made of an id, an update flag, a last-update time, title and foot
 * strings and a list of ItemRsp entries, encoded by tags 0 to 5 through JceStruct. All six tags
 * are required on read and always written. The foot field is set through setBottom, and display
 * labels title as top; these names affect neither encoding nor equality. readFrom uses a static
 * one-element list of ItemRsp as the type template for the items.
 */
package MTT;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class PageRsp
  extends JceStruct
{
  static ArrayList cache_items;
  /**
   * Assigned through setBottom rather than a setter named after the field; it is encoded on tag 4.
   */
  public String foot = "";
  public ArrayList items = null;
  public int lastUpdateTime = 0;
  public int pageId = 0;
  public String title = "";
  /**
   * Held in a byte, so the value is limited to -128 to 127.
   */
  public byte updateAll = 0;
  
  public PageRsp()
  {
    setPageId(this.pageId);
    setUpdateAll(this.updateAll);
    setLastUpdateTime(this.lastUpdateTime);
    setTitle(this.title);
    setBottom(this.foot);
    setItems(this.items);
  }
  
  @Override
  public Object clone()
  {
    Object localObject = null;
    try
    {
      localObject = super.clone();
    }
    catch (CloneNotSupportedException localCloneNotSupportedException)
    {
      // If super.clone throws, the assertion fails when assertions are enabled; otherwise null is
      // returned.
      assert false;
    }
    return localObject;
  }
  
  @Override
  public void display(StringBuilder paramStringBuilder, int paramInt)
  {
    JceDisplayer localJceDisplayer = new JceDisplayer(paramStringBuilder, paramInt);
    localJceDisplayer.display(this.pageId, "pageId");
    localJceDisplayer.display(this.updateAll, "updateAll");
    localJceDisplayer.display(this.lastUpdateTime, "lastUpdateTime");
    // title is shown under the label top; only the text output sees this name.
    localJceDisplayer.display(this.title, "top");
    localJceDisplayer.display(this.foot, "foot");
    localJceDisplayer.display(this.items, "items");
  }
  
  @Override
  public boolean equals(Object paramObject)
  {
    if (!(paramObject instanceof PageRsp)) {
      return false;
    }
    paramObject = (PageRsp)paramObject;
    // All six fields are compared in tag order, and the chain stops at the first field that
    // differs.
    return (JceUtil.equals(this.pageId, ((PageRsp)paramObject).pageId)) && (JceUtil.equals(this.updateAll, ((PageRsp)paramObject).updateAll)) && (JceUtil.equals(this.lastUpdateTime, ((PageRsp)paramObject).lastUpdateTime)) && (JceUtil.equals(this.title, ((PageRsp)paramObject).title)) && (JceUtil.equals(this.foot, ((PageRsp)paramObject).foot)) && (JceUtil.equals(this.items, ((PageRsp)paramObject).items));
  }
  
  @Override
  public void readFrom(JceInputStream paramJceInputStream)
  {
    setPageId(paramJceInputStream.read(this.pageId, 0, true));
    setUpdateAll(paramJceInputStream.read(this.updateAll, 1, true));
    setLastUpdateTime(paramJceInputStream.read(this.lastUpdateTime, 2, true));
    setTitle(paramJceInputStream.readString(3, true));
    // setBottom stores the tag-4 string in foot.
    setBottom(paramJceInputStream.readString(4, true));
    if (cache_items == null)
    {
      // The single ItemRsp in the template list gives the element type for the list on tag 5; the
      // list is built once and shared.
      cache_items = new ArrayList();
      ItemRsp localItemRsp = new ItemRsp();
      cache_items.add(localItemRsp);
    }
    setItems((ArrayList)paramJceInputStream.read((Object)cache_items, 5, true));
  }
  
  public void setBottom(String paramString)
  {
    this.foot = paramString;
  }
  
  public void setItems(ArrayList paramArrayList)
  {
    this.items = paramArrayList;
  }
  
  public void setLastUpdateTime(int paramInt)
  {
    this.lastUpdateTime = paramInt;
  }
  
  public void setPageId(int paramInt)
  {
    this.pageId = paramInt;
  }
  
  public void setTitle(String paramString)
  {
    this.title = paramString;
  }
  
  public void setUpdateAll(byte paramByte)
  {
    this.updateAll = paramByte;
  }
  
  @Override
  public void writeTo(JceOutputStream paramJceOutputStream)
  {
    // All six fields are written in tag order with no null checks, matching the required reads in
    // readFrom.
    paramJceOutputStream.write(this.pageId, 0);
    paramJceOutputStream.write(this.updateAll, 1);
    paramJceOutputStream.write(this.lastUpdateTime, 2);
    paramJceOutputStream.write(this.title, 3);
    paramJceOutputStream.write(this.foot, 4);
    paramJceOutputStream.write(this.items, 5);
  }
}
