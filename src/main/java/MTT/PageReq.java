/*
 * Describes a page request made of a page id, a last-update time and a list of item requests,
 * encoded by tags 0 to 2 through JceStruct. All three tags are required on read. readFrom uses a
 * static list holding one ItemReq as the element-type template for the item list. writeTo writes
 * all three fields in tag order without null checks.
 */
package MTT;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class PageReq
  extends JceStruct
{
  /**
   * A static template list shared by all instances, built on the first readFrom.
   */
  static ArrayList cache_items;
  public ArrayList items = null;
  public int lastUpdateTime = 0;
  public int pageId = 0;
  
  public PageReq()
  {
    setPageId(this.pageId);
    setLastUpdateTime(this.lastUpdateTime);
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
    localJceDisplayer.display(this.lastUpdateTime, "lastUpdateTime");
    localJceDisplayer.display(this.items, "items");
  }
  
  @Override
  public boolean equals(Object paramObject)
  {
    if (!(paramObject instanceof PageReq)) {
      return false;
    }
    paramObject = (PageReq)paramObject;
    // The three fields are compared in tag order, and the chain stops at the first field that
    // differs.
    return (JceUtil.equals(this.pageId, ((PageReq)paramObject).pageId)) && (JceUtil.equals(this.lastUpdateTime, ((PageReq)paramObject).lastUpdateTime)) && (JceUtil.equals(this.items, ((PageReq)paramObject).items));
  }
  
  @Override
  public void readFrom(JceInputStream paramJceInputStream)
  {
    // Both ints pass their current value as the default argument and are marked required.
    setPageId(paramJceInputStream.read(this.pageId, 0, true));
    setLastUpdateTime(paramJceInputStream.read(this.lastUpdateTime, 1, true));
    if (cache_items == null)
    {
      // The single ItemReq inside the template list tells the stream the list's element type.
      cache_items = new ArrayList();
      ItemReq localItemReq = new ItemReq();
      cache_items.add(localItemReq);
    }
    setItems((ArrayList)paramJceInputStream.read((Object)cache_items, 2, true));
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
  
  @Override
  public void writeTo(JceOutputStream paramJceOutputStream)
  {
    paramJceOutputStream.write(this.pageId, 0);
    paramJceOutputStream.write(this.lastUpdateTime, 1);
    // The item list is written unconditionally on tag 2, matching the required read.
    paramJceOutputStream.write(this.items, 2);
  }
}
