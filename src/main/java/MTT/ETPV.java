/*
 * Holds a url string and a list of URLPV entries, and serializes them as Jce struct tags 0 and 1.
 * writeTo and readFrom use the same tag numbers, so the two must stay in step. Decoding the list
 * goes through a shared static one-element template.
 */
package MTT;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class ETPV extends JceStruct
{

    public ETPV()
    {
        url = "";
        urlPvList = null;
        setUrl(url);
        setUrlPvList(urlPvList);
    }

    public void setUrl(String url)
    {
        this.url = url;
    }

    public void setUrlPvList(ArrayList urlPvList)
    {
        this.urlPvList = urlPvList;
    }

    @Override
    public void display(StringBuilder sb, int level)
    {
        JceDisplayer _os = new JceDisplayer(sb, level);
        // The display output labels the fields "sURL" and "stURLPV", not by their Java names.
        _os.display(url, "sURL");
        _os.display(urlPvList, "stURLPV");
    }

    @Override
    public boolean equals(Object obj)
    {
        if (!(obj instanceof ETPV)) {
            return false;
        }
        ETPV other = (ETPV)obj;
        return JceUtil.equals(url, other.url) && JceUtil.equals(urlPvList, other.urlPvList);
    }

    @Override
    public Object clone()
    {
        Object o = null;
        try
        {
            o = super.clone();
        }
        catch(CloneNotSupportedException ex)
        {
            assert false;
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os)
    {
        _os.write(url, 0);
        _os.write(urlPvList, 1);
    }

    @Override
    public void readFrom(JceInputStream _is)
    {
        // Both tags are read as required, the url at tag 0 and the list at tag 1.
        setUrl(_is.readString(0, true));
        // a one-element template tells the stream which element type to decode
        if(null == urlPvTemplateList)
        {
            // The template is built on the first readFrom and kept in a static field, so every
            // later ETPV read reuses it.
            urlPvTemplateList = new ArrayList();
            URLPV urlPv = new URLPV();
            urlPvTemplateList.add(urlPv);
        }
        setUrlPvList((ArrayList)_is.read((Object)urlPvTemplateList, 1, true));
    }

    public String url;
    public ArrayList urlPvList;
    static ArrayList urlPvTemplateList;

}
