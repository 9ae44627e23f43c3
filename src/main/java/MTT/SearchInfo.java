/*
 * Holds one search entry made of five strings and an int, and converts it to and from the Jce
 * tagged binary format. readFrom and writeTo use the same tag numbers, 0 to 5, so a struct written
 * by writeTo can be read back by readFrom. display prints the fields under wire-style labels, and
 * equals compares all six fields.
 */
package MTT;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class SearchInfo extends JceStruct
{
    public String shortName = "";
    public String allName = "";
    public String href = "";
    public String imageName = "";
    public String encodeType = "";
    public int iDefault = 0;

    /**
     * Each setter receives the field's own initializer value, so a new instance holds five empty
     * strings and iDefault 0.
     */
    public SearchInfo()
    {
        setShortName(this.shortName);
        setAllName(this.allName);
        setHref(this.href);
        setImageName(this.imageName);
        setEncodeType(this.encodeType);
        setDefault(this.iDefault);
    }

    public void setDefault(int paramInt)
    {
        this.iDefault = paramInt;
    }

    @Override
    public void readFrom(JceInputStream paramJceInputStream)
    {
        // Tags 0 to 4 are read as required strings, and only tag 5 is optional.
        setShortName(paramJceInputStream.readString(0, true));
        setAllName(paramJceInputStream.readString(1, true));
        setHref(paramJceInputStream.readString(2, true));
        setImageName(paramJceInputStream.readString(3, true));
        setEncodeType(paramJceInputStream.readString(4, true));
        // The current iDefault is passed as the fallback, so when tag 5 is absent the field keeps
        // its value, which is 0 on a fresh instance.
        setDefault(paramJceInputStream.read(this.iDefault, 5, false));
    }

    @Override
    public void writeTo(JceOutputStream paramJceOutputStream)
    {
        // These tag numbers must match the ones in readFrom, or a written struct would decode into
        // the wrong fields.
        paramJceOutputStream.write(this.shortName, 0);
        paramJceOutputStream.write(this.allName, 1);
        paramJceOutputStream.write(this.href, 2);
        paramJceOutputStream.write(this.imageName, 3);
        paramJceOutputStream.write(this.encodeType, 4);
        paramJceOutputStream.write(this.iDefault, 5);
    }

    public void setShortName(String paramString)
    {
        this.shortName = paramString;
    }

    @Override
    public void display(StringBuilder paramStringBuilder, int paramInt)
    {
        // Labels such as sShortName are the printed names and differ from the Java field names.
        JceDisplayer localJceDisplayer = new JceDisplayer(paramStringBuilder, paramInt);
        localJceDisplayer.display(this.shortName, "sShortName");
        localJceDisplayer.display(this.allName, "sAllName");
        localJceDisplayer.display(this.href, "sHref");
        localJceDisplayer.display(this.imageName, "sImageName");
        localJceDisplayer.display(this.encodeType, "sEncodeType");
        localJceDisplayer.display(this.iDefault, "iDefault");
    }

    public void setAllName(String paramString)
    {
        this.allName = paramString;
    }

    public void setHref(String paramString)
    {
        this.href = paramString;
    }

    @Override
    public Object clone()
    {
        // If super.clone throws, the assert fires only when assertions are enabled; otherwise null
        // is returned.
        Object localObject = null;
        try{
			localObject = super.clone();
		}catch (CloneNotSupportedException e){
			 assert false;
		}
       return localObject;
    }

    public void setImageName(String paramString)
    {
        this.imageName = paramString;
    }

    public void setEncodeType(String paramString)
    {
        this.encodeType = paramString;
    }

    @Override
    public boolean equals(Object paramObject)
    {
        if (!(paramObject instanceof SearchInfo)) {
            return false;
        }
        SearchInfo localSearchInfo = (SearchInfo)paramObject;
        // Every one of the six fields must match through JceUtil.equals for the result to be true.
        return (JceUtil.equals(this.shortName, localSearchInfo.shortName)) && (JceUtil.equals(this.allName, localSearchInfo.allName)) && (JceUtil.equals(this.href, localSearchInfo.href)) && (JceUtil.equals(this.imageName, localSearchInfo.imageName)) && (JceUtil.equals(this.encodeType, localSearchInfo.encodeType)) && (JceUtil.equals(this.iDefault, localSearchInfo.iDefault));
    }
}
