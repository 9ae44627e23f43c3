/*
 * Aggregates nine nested response structures into one page-configuration response, encoded by tag
 * through JceStruct. Tags 0 to 4 hold the browser, search, keyword, domain and plugin responses;
 * they are required on read and always written. Tags 5 to 8 hold the pic, pluginRspNew,
 * domainRspNew and conf responses; they are optional on read and written only when non-null.
 * readFrom builds one static template per nested type on first use to select the struct class.
 * Only browserRsp and searchRsp have getters; the others are reached through the public fields.
 */
package MTT;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class PageConfigRsp
  extends JceStruct
{
  /**
   * Shared templates, one per nested type. Each is created lazily just before its own read, then
   * reused for the life of the class.
   */
  static PageBrowserRsp cache_browserRsp;
  static ConfRsp cache_confRsp;
  static DomainRsp cache_domainRsp;
  static DomainRspNew cache_domainRspNew;
  static KeywordRsp cache_keywordRsp;
  static PicRsp cache_picRsp;
  static PluginRsp cache_pluginRsp;
  static PluginRspNew cache_pluginRspNew;
  static SearchRsp cache_searchRsp;
  public PageBrowserRsp browserRsp = null;
  public ConfRsp confRsp = null;
  public DomainRsp domainRsp = null;
  public DomainRspNew domainRspNew = null;
  public KeywordRsp keywordRsp = null;
  public PicRsp picRsp = null;
  public PluginRsp pluginRsp = null;
  public PluginRspNew pluginRspNew = null;
  public SearchRsp searchRsp = null;
  
  /**
   * Each setter is given the field's own null initializer, so a new instance holds no nested
   * responses.
   */
  public PageConfigRsp()
  {
    setBrowserRsp(this.browserRsp);
    setSearchRsp(this.searchRsp);
    setKeywordRsp(this.keywordRsp);
    setDomainRsp(this.domainRsp);
    setPluginRsp(this.pluginRsp);
    setPicRsp(this.picRsp);
    setPluginRspNew(this.pluginRspNew);
    setDomainRspNew(this.domainRspNew);
    setConfRsp(this.confRsp);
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
    // The labels are display text only and have no effect on the tag numbers.
    JceDisplayer localJceDisplayer = new JceDisplayer(paramStringBuilder, paramInt);
    localJceDisplayer.display(this.browserRsp, "stBrowserRsp");
    localJceDisplayer.display(this.searchRsp, "stSearchRsp");
    localJceDisplayer.display(this.keywordRsp, "stKeywordRsp");
    localJceDisplayer.display(this.domainRsp, "stDomainRsp");
    localJceDisplayer.display(this.pluginRsp, "stPluginRsp");
    localJceDisplayer.display(this.picRsp, "stPicRsp");
    localJceDisplayer.display(this.pluginRspNew, "stPluginRspNew");
    localJceDisplayer.display(this.domainRspNew, "stDomainRspNew");
    localJceDisplayer.display(this.confRsp, "stConfRsp");
  }
  
  @Override
  public boolean equals(Object paramObject)
  {
    if (!(paramObject instanceof PageConfigRsp)) {
      return false;
    }
    paramObject = (PageConfigRsp)paramObject;
    // All nine nested responses are compared in tag order, and the chain stops at the first one
    // that differs.
    return (JceUtil.equals(this.browserRsp, ((PageConfigRsp)paramObject).browserRsp)) && (JceUtil.equals(this.searchRsp, ((PageConfigRsp)paramObject).searchRsp)) && (JceUtil.equals(this.keywordRsp, ((PageConfigRsp)paramObject).keywordRsp)) && (JceUtil.equals(this.domainRsp, ((PageConfigRsp)paramObject).domainRsp)) && (JceUtil.equals(this.pluginRsp, ((PageConfigRsp)paramObject).pluginRsp)) && (JceUtil.equals(this.picRsp, ((PageConfigRsp)paramObject).picRsp)) && (JceUtil.equals(this.pluginRspNew, ((PageConfigRsp)paramObject).pluginRspNew)) && (JceUtil.equals(this.domainRspNew, ((PageConfigRsp)paramObject).domainRspNew)) && (JceUtil.equals(this.confRsp, ((PageConfigRsp)paramObject).confRsp));
  }
  
  public PageBrowserRsp getBrowserRsp()
  {
    return this.browserRsp;
  }
  
  public SearchRsp getSearchRsp()
  {
    return this.searchRsp;
  }
  
  @Override
  public void readFrom(JceInputStream paramJceInputStream)
  {
    // Each template is checked and created right before its own read, so the templates for later
    // tags exist only once readFrom has reached them.
    if (cache_browserRsp == null) {
      cache_browserRsp = new PageBrowserRsp();
    }
    setBrowserRsp((PageBrowserRsp)paramJceInputStream.read(cache_browserRsp, 0, true));
    if (cache_searchRsp == null) {
      cache_searchRsp = new SearchRsp();
    }
    setSearchRsp((SearchRsp)paramJceInputStream.read(cache_searchRsp, 1, true));
    if (cache_keywordRsp == null) {
      cache_keywordRsp = new KeywordRsp();
    }
    // Tags 2 to 4 follow the same required pattern as tags 0 and 1.
    setKeywordRsp((KeywordRsp)paramJceInputStream.read(cache_keywordRsp, 2, true));
    if (cache_domainRsp == null) {
      cache_domainRsp = new DomainRsp();
    }
    setDomainRsp((DomainRsp)paramJceInputStream.read(cache_domainRsp, 3, true));
    if (cache_pluginRsp == null) {
      cache_pluginRsp = new PluginRsp();
    }
    setPluginRsp((PluginRsp)paramJceInputStream.read(cache_pluginRsp, 4, true));
    if (cache_picRsp == null) {
      cache_picRsp = new PicRsp();
    }
    // From tag 5 onward the required flag is false, so input that ends after tag 4 still decodes.
    setPicRsp((PicRsp)paramJceInputStream.read(cache_picRsp, 5, false));
    if (cache_pluginRspNew == null) {
      cache_pluginRspNew = new PluginRspNew();
    }
    setPluginRspNew((PluginRspNew)paramJceInputStream.read(cache_pluginRspNew, 6, false));
    if (cache_domainRspNew == null) {
      cache_domainRspNew = new DomainRspNew();
    }
    setDomainRspNew((DomainRspNew)paramJceInputStream.read(cache_domainRspNew, 7, false));
    if (cache_confRsp == null) {
      cache_confRsp = new ConfRsp();
    }
    setConfRsp((ConfRsp)paramJceInputStream.read(cache_confRsp, 8, false));
  }
  
  public void setBrowserRsp(PageBrowserRsp paramPageBrowserRsp)
  {
    this.browserRsp = paramPageBrowserRsp;
  }
  
  public void setConfRsp(ConfRsp paramConfRsp)
  {
    this.confRsp = paramConfRsp;
  }
  
  public void setDomainRsp(DomainRsp paramDomainRsp)
  {
    this.domainRsp = paramDomainRsp;
  }
  
  public void setDomainRspNew(DomainRspNew paramDomainRspNew)
  {
    this.domainRspNew = paramDomainRspNew;
  }
  
  public void setKeywordRsp(KeywordRsp paramKeywordRsp)
  {
    this.keywordRsp = paramKeywordRsp;
  }
  
  public void setPicRsp(PicRsp paramPicRsp)
  {
    this.picRsp = paramPicRsp;
  }
  
  public void setPluginRsp(PluginRsp paramPluginRsp)
  {
    this.pluginRsp = paramPluginRsp;
  }
  
  public void setPluginRspNew(PluginRspNew paramPluginRspNew)
  {
    this.pluginRspNew = paramPluginRspNew;
  }
  
  public void setSearchRsp(SearchRsp paramSearchRsp)
  {
    this.searchRsp = paramSearchRsp;
  }
  
  @Override
  public void writeTo(JceOutputStream paramJceOutputStream)
  {
    // The required responses are written first, in tag order 0 to 4, with no null checks.
    paramJceOutputStream.write(this.browserRsp, 0);
    paramJceOutputStream.write(this.searchRsp, 1);
    paramJceOutputStream.write(this.keywordRsp, 2);
    paramJceOutputStream.write(this.domainRsp, 3);
    paramJceOutputStream.write(this.pluginRsp, 4);
    // Optional responses are skipped when null, so their tags are left out of the output.
    if (this.picRsp != null) {
      paramJceOutputStream.write(this.picRsp, 5);
    }
    if (this.pluginRspNew != null) {
      paramJceOutputStream.write(this.pluginRspNew, 6);
    }
    if (this.domainRspNew != null) {
      paramJceOutputStream.write(this.domainRspNew, 7);
    }
    if (this.confRsp != null) {
      paramJceOutputStream.write(this.confRsp, 8);
    }
  }
}
