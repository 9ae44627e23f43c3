package MTT;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * Page response at tags 0 to 5. All tags are required on read and written unconditionally.
 */
public final class PageRsp
  extends JceStruct
{
  static ArrayList cache_items;
  public String foot = "";
  public ArrayList items = null;
  public int lastUpdateTime = 0;
  public int pageId = 0;
  public String title = "";
  public byte updateAll = 0;
  
  /**
   * setBottom assigns foot; this class has no setFoot.
   */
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
      assert false;
    }
    return localObject;
  }
  
  @Override
  public void display(StringBuilder paramStringBuilder, int paramInt)
  {
    JceDisplayer localJceDisplayer = new JceDisplayer(paramStringBuilder, paramInt);
    localJceDisplayer.a(this.pageId, "pageId");
    localJceDisplayer.a(this.updateAll, "updateAll");
    localJceDisplayer.a(this.lastUpdateTime, "lastUpdateTime");
    // title is shown under the label top.
    localJceDisplayer.a(this.title, "top");
    localJceDisplayer.a(this.foot, "foot");
    localJceDisplayer.a(this.items, "items");
  }
  
  @Override
  public boolean equals(Object paramObject)
  {
    if (!(paramObject instanceof PageRsp)) {
      return false;
    }
    paramObject = (PageRsp)paramObject;
    return (JceUtil.a(this.pageId, ((PageRsp)paramObject).pageId)) && (JceUtil.a(this.updateAll, ((PageRsp)paramObject).updateAll)) && (JceUtil.a(this.lastUpdateTime, ((PageRsp)paramObject).lastUpdateTime)) && (JceUtil.a(this.title, ((PageRsp)paramObject).title)) && (JceUtil.a(this.foot, ((PageRsp)paramObject).foot)) && (JceUtil.a(this.items, ((PageRsp)paramObject).items));
  }
  
  @Override
  public void readFrom(JceInputStream paramJceInputStream)
  {
    setPageId(paramJceInputStream.a(this.pageId, 0, true));
    setUpdateAll(paramJceInputStream.a(this.updateAll, 1, true));
    setLastUpdateTime(paramJceInputStream.a(this.lastUpdateTime, 2, true));
    setTitle(paramJceInputStream.a(3, true));
    setBottom(paramJceInputStream.a(4, true));
    // The single ItemRsp in the static prototype list gives the stream the element type for tag 5.
    if (cache_items == null)
    {
      cache_items = new ArrayList();
      ItemRsp localItemRsp = new ItemRsp();
      cache_items.add(localItemRsp);
    }
    setItems((ArrayList)paramJceInputStream.a((Object)cache_items, 5, true));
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
    paramJceOutputStream.a(this.pageId, 0);
    // updateAll is a byte and goes through b(), matching the byte default that readFrom passes for
    // tag 1.
    paramJceOutputStream.b(this.updateAll, 1);
    paramJceOutputStream.a(this.lastUpdateTime, 2);
    paramJceOutputStream.a(this.title, 3);
    paramJceOutputStream.a(this.foot, 4);
    paramJceOutputStream.a(this.items, 5);
  }
}
