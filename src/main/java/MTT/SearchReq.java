/*
 * Request struct that carries a version and a search time, encoded as Jce tags 0 and 1, both
 * required when reading.
 */
package MTT;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class SearchReq extends JceStruct {
    /**
     * A new request starts at version 1 and searchTime -1 unless a caller or readFrom overwrites
     * them.
     */
    public int version = 1;
    public int searchTime = -1;

    public SearchReq() {
        setVersion(this.version);
        setSearchTime(this.searchTime);
    }

    public void setVersion(int paramInt) {
        this.version = paramInt;
    }

    @Override
    public void readFrom(JceInputStream paramJceInputStream) {
        // Both tags are read as required, so a stream must carry tag 0 and tag 1 for this struct.
        setVersion(paramJceInputStream.read(this.version, 0, true));
        setSearchTime(paramJceInputStream.read(this.searchTime, 1, true));
    }

    @Override
    public void writeTo(JceOutputStream paramJceOutputStream) {
        paramJceOutputStream.write(this.version, 0);
        paramJceOutputStream.write(this.searchTime, 1);
    }

    @Override
    public void display(StringBuilder paramStringBuilder, int paramInt) {
        JceDisplayer localJceDisplayer = new JceDisplayer(paramStringBuilder, paramInt);
        localJceDisplayer.display(this.version, "version");
        // searchTime is printed under the label iSearchTime.
        localJceDisplayer.display(this.searchTime, "iSearchTime");
    }

    public void setSearchTime(int paramInt) {
        this.searchTime = paramInt;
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
        if (!(paramObject instanceof SearchReq)) {
            return false;
        }
        SearchReq localSearchReq = (SearchReq) paramObject;
        // Two requests are equal only when both version and searchTime match.
        return (JceUtil.equals(this.version, localSearchReq.version)) && (JceUtil.equals(this.searchTime, localSearchReq.searchTime));
    }
}
