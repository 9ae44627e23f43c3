/*
 * Bundles four nested request structures, UserBase, PageBrowserReq, SearchReq and StaticConfigReq,
 * under tags 0 to 3 and encodes them through JceStruct. All four tags are required on read and
 * written without checks. readFrom decodes each nested struct in tag order, using a static
 * template instance created on first use to tell the stream which struct class to build.
 */
package MTT;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class PageConfigReq
  extends JceStruct
{
  /**
   * Shared templates, one per nested type. Each is created lazily in readFrom and then kept for
   * the life of the class.
   */
  static PageBrowserReq cache_browserReq;
  static SearchReq cache_searchReq;
  static StaticConfigReq cache_staticConfigReq;
  static UserBase cache_userBase;
  public PageBrowserReq browserReq = null;
  public SearchReq searchReq = null;
  public StaticConfigReq staticConfigReq = null;
  public UserBase userBase = null;
  
  /**
   * Each setter is given the field's own null initializer, so a new instance holds no nested
   * structs.
   */
  public PageConfigReq()
  {
    setUserBase(this.userBase);
    setBrowserReq(this.browserReq);
    setSearchReq(this.searchReq);
    setStaticConfigReq(this.staticConfigReq);
  }
  
  @Override
  public Object clone()
  {
    Object localObject = null;
    try
    {
      // If super.clone throws, the assertion fails when assertions are enabled; otherwise null is
      // returned.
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
    localJceDisplayer.display(this.userBase, "stUserBase");
    localJceDisplayer.display(this.browserReq, "stBrowserReq");
    localJceDisplayer.display(this.searchReq, "stSearchReq");
    localJceDisplayer.display(this.staticConfigReq, "stStaticConfigReq");
  }
  
  @Override
  public boolean equals(Object paramObject)
  {
    if (!(paramObject instanceof PageConfigReq)) {
      return false;
    }
    paramObject = (PageConfigReq)paramObject;
    // The nested structs are compared in tag order through JceUtil, and the chain stops at the
    // first one that differs.
    return (JceUtil.equals(this.userBase, ((PageConfigReq)paramObject).userBase)) && (JceUtil.equals(this.browserReq, ((PageConfigReq)paramObject).browserReq)) && (JceUtil.equals(this.searchReq, ((PageConfigReq)paramObject).searchReq)) && (JceUtil.equals(this.staticConfigReq, ((PageConfigReq)paramObject).staticConfigReq));
  }
  
  @Override
  public void readFrom(JceInputStream paramJceInputStream)
  {
    if (cache_userBase == null) {
      cache_userBase = new UserBase();
    }
    // Each nested read hands decoding over to that struct's own format. Every read here passes
    // true, so all four tags are required.
    setUserBase((UserBase)paramJceInputStream.read(cache_userBase, 0, true));
    if (cache_browserReq == null) {
      cache_browserReq = new PageBrowserReq();
    }
    setBrowserReq((PageBrowserReq)paramJceInputStream.read(cache_browserReq, 1, true));
    if (cache_searchReq == null) {
      cache_searchReq = new SearchReq();
    }
    setSearchReq((SearchReq)paramJceInputStream.read(cache_searchReq, 2, true));
    if (cache_staticConfigReq == null) {
      cache_staticConfigReq = new StaticConfigReq();
    }
    setStaticConfigReq((StaticConfigReq)paramJceInputStream.read(cache_staticConfigReq, 3, true));
  }
  
  public void setBrowserReq(PageBrowserReq paramPageBrowserReq)
  {
    this.browserReq = paramPageBrowserReq;
  }
  
  public void setSearchReq(SearchReq paramSearchReq)
  {
    this.searchReq = paramSearchReq;
  }
  
  public void setStaticConfigReq(StaticConfigReq paramStaticConfigReq)
  {
    this.staticConfigReq = paramStaticConfigReq;
  }
  
  public void setUserBase(UserBase paramUserBase)
  {
    this.userBase = paramUserBase;
  }
  
  @Override
  public void writeTo(JceOutputStream paramJceOutputStream)
  {
    // The fields are written without null checks, in tag order 0 to 3, which matches the four
    // required reads.
    paramJceOutputStream.write(this.userBase, 0);
    paramJceOutputStream.write(this.browserReq, 1);
    paramJceOutputStream.write(this.searchReq, 2);
    paramJceOutputStream.write(this.staticConfigReq, 3);
  }
}
