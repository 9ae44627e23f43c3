/*
 * Bundles a configuration request as a JCE struct of four nested structs: user base, browser
 * request, search request and static-config request, under tags 0 to 3. writeTo encodes them in
 * that order. readFrom requires all four, each decoded through its own static template instance
 * that is created on first use and shared by every ConfigReq.
 */
package MTT;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class ConfigReq extends JceStruct
{
    public UserBase userBase = null;
    public BrowserReq browserReq = null;
    public SearchReq searchReq = null;
    public StaticConfigReq staticConfigReq = null;

    /**
     * Per-tag type templates for readFrom; they are static, so one set serves all ConfigReq
     * instances.
     */
    static UserBase __ucg_userBase = null;
    static BrowserReq __ucg_browserReq = null;
    static SearchReq __ucg_searchReq = null;
    static StaticConfigReq __ucg_staticConfigReq = null;

    public void setUserBase(UserBase userBase) {
        this.userBase = userBase;
    }

    public void setBrowserReq(BrowserReq browserReq) {
        this.browserReq = browserReq;
    }

    public void setSearchReq(SearchReq searchReq) {
        this.searchReq = searchReq;
    }

    public void setStaticConfigReq(StaticConfigReq staticConfigReq) {
        this.staticConfigReq = staticConfigReq;
    }

    /**
     * All four nested structs start null and stay so until they are set or read.
     */
    public ConfigReq()
    {
        setUserBase(userBase);
        setBrowserReq(browserReq);
        setSearchReq(searchReq);
        setStaticConfigReq(staticConfigReq);
    }

    /**
     * Returns super.clone(); on CloneNotSupportedException the assert fires only with assertions
     * enabled, and otherwise null is returned.
     */
    @Override
    public Object clone() 
    {
        Object o = null;
        try 
        {
            o = super.clone();
        } catch (CloneNotSupportedException e) 
        {
            assert(false);
        }
        return o;
    }

    @Override
    public boolean equals(Object o)
    {
        if (!(o instanceof ConfigReq)) {
            return false;
        }
        ConfigReq t = (ConfigReq) o;
        // Two requests are equal only when all four nested structs match under JceUtil.equals.
        return (
                JceUtil.equals(userBase, t.userBase) &&
                JceUtil.equals(browserReq, t.browserReq) &&
                JceUtil.equals(searchReq, t.searchReq) &&
                JceUtil.equals(staticConfigReq, t.staticConfigReq)
                );
    }

    @Override
    public void writeTo(JceOutputStream _os) 
    {
        // The tag order 0 to 3 must match readFrom.
        _os.write(userBase, 0);
        _os.write(browserReq, 1);
        _os.write(searchReq, 2);
        _os.write(staticConfigReq, 3);
    }

    @Override
    public void readFrom(JceInputStream _is) 
    {
        if (null == __ucg_userBase) 
        {
            __ucg_userBase = new UserBase();
        }
        setUserBase((UserBase) _is.read(__ucg_userBase, 0, true));

        if (null == __ucg_browserReq) 
        {
            __ucg_browserReq = new BrowserReq();
        }
        setBrowserReq((BrowserReq) _is.read(__ucg_browserReq, 1, true));

        if (null == __ucg_searchReq) 
        {
            __ucg_searchReq = new SearchReq();
        }
        setSearchReq((SearchReq) _is.read(__ucg_searchReq, 2, true));

        if (null == __ucg_staticConfigReq) 
        {
            __ucg_staticConfigReq = new StaticConfigReq();
        }
        // Every nested struct is required, so a stream missing any of tags 0 to 3 fails to decode.
        setStaticConfigReq((StaticConfigReq) _is.read(__ucg_staticConfigReq, 3, true));
    }

    @Override
    public void display(StringBuilder _os, int _level)
    {
        // The labels carry an st prefix that the Java field names lack.
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(userBase, "stUserBase");
        _ds.display(browserReq, "stBrowserReq");
        _ds.display(searchReq, "stSearchReq");
        _ds.display(staticConfigReq, "stStaticConfigReq");
    }
}
