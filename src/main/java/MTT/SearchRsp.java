/*
 * Response struct that holds a result code, a list of SearchInfo entries, a list of Icon entries
 * and a search time, encoded as Jce tags 0 to 3. readFrom decodes each list by handing the stream
 * a static prototype list whose single element sets the element type. Each prototype is built on
 * the first readFrom call and reused by every later call. writeTo writes the same tags, and
 * display and equals cover all four fields.
 */
package MTT;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class SearchRsp extends JceStruct {
    public byte resultCode = 0;

    /**
     * Raw list that holds SearchInfo elements after readFrom; it is null until set.
     */
    public ArrayList searchInfos = null;

    /**
     * Raw list that holds Icon elements after readFrom; it is null until set.
     */
    public ArrayList imageRes = null;
    public int searchTime = 0;
    // Prototype lists that tell the stream which element type to decode.
    static ArrayList searchInfoCache;
    /**
     * Created on the first readFrom call with a single Icon element.
     */
    static ArrayList iconCache;

    public SearchRsp() {
        setResultCode(this.resultCode);
        setSearchInfos(this.searchInfos);
        setImageRes(this.imageRes);
        setSearchTime(this.searchTime);
    }

    public void setResultCode(byte paramByte) {
        this.resultCode = paramByte;
    }

    public void setSearchTime(int paramInt) {
        this.searchTime = paramInt;
    }

    @Override
    public void readFrom(JceInputStream paramJceInputStream) {
        setResultCode(paramJceInputStream.read(this.resultCode, 0, true));
        // The prototype is created once and shared by all SearchRsp instances.
        if (searchInfoCache == null) {
            searchInfoCache = new ArrayList();
            SearchInfo localSearchInfo = new SearchInfo();
            searchInfoCache.add(localSearchInfo);
        }
        // Tag 1 is required, and the list read from the stream replaces searchInfos.
        setSearchInfos((ArrayList) paramJceInputStream.read((Object) searchInfoCache, 1, true));
        if (iconCache == null) {
            iconCache = new ArrayList();
            Icon localIcon = new Icon();
            iconCache.add(localIcon);
        }
        setImageRes((ArrayList) paramJceInputStream.read((Object) iconCache, 2, true));
        // All four tags, 0 to 3, are read as required.
        setSearchTime(paramJceInputStream.read(this.searchTime, 3, true));
    }

    @Override
    public void writeTo(JceOutputStream paramJceOutputStream) {
        paramJceOutputStream.write(this.resultCode, 0);
        paramJceOutputStream.write(this.searchInfos, 1);
        paramJceOutputStream.write(this.imageRes, 2);
        paramJceOutputStream.write(this.searchTime, 3);
    }

    @Override
    public void display(StringBuilder paramStringBuilder, int paramInt) {
        JceDisplayer localJceDisplayer = new JceDisplayer(paramStringBuilder, paramInt);
        localJceDisplayer.display(this.resultCode, "resultCode");
        localJceDisplayer.display(this.searchInfos, "vSearchInfo");
        localJceDisplayer.display(this.imageRes, "imageRes");
        localJceDisplayer.display(this.searchTime, "iSearchTime");
    }

    public void setSearchInfos(ArrayList paramArrayList) {
        this.searchInfos = paramArrayList;
    }

    public void setImageRes(ArrayList paramArrayList) {
        this.imageRes = paramArrayList;
    }

    @Override
    public Object clone() {
        Object localObject = null;
         try{
 			localObject = super.clone();
 		}catch (CloneNotSupportedException e){
 			 assert false;
 		}
        return localObject;
    }

    @Override
    public boolean equals(Object paramObject) {
        if (!(paramObject instanceof SearchRsp)) {
            return false;
        }
        SearchRsp localSearchRsp = (SearchRsp) paramObject;
        // The lists are compared through JceUtil.equals together with the two scalar fields.
        return (JceUtil.equals(this.resultCode, localSearchRsp.resultCode))
                && (JceUtil.equals(this.searchInfos, localSearchRsp.searchInfos))
                && (JceUtil.equals(this.imageRes, localSearchRsp.imageRes))
                && (JceUtil.equals(this.searchTime, localSearchRsp.searchTime));
    }
}
