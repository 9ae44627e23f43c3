/*
 * Holds a push response as a JCE struct: a push time under tag 0 and a list of PushRespnoseContent
 * entries under tag 1. Both are written unconditionally and both are required when reading. The
 * struct is carried at tag 9 of BrokerTransferResponse.
 */
package MTT;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class BrokerPushResponse extends JceStruct {

    public int pushTime = 0;
    static ArrayList defaultContentList = null;
    public ArrayList contentList = null;

    /**
     * Setters receive the initializer values, leaving push time 0 and the content list null.
     */
    public BrokerPushResponse() {
        setPushTime(pushTime);
        setContentList(contentList);
    }

    public void setPushTime(int _pushTime) {
        pushTime = _pushTime;
    }

    public void setContentList(ArrayList _contentList) {
        contentList = _contentList;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof BrokerPushResponse)) {
            return false;
        }
        BrokerPushResponse other = (BrokerPushResponse) o;
        return (JceUtil.equals(pushTime, other.pushTime))
            && (JceUtil.equals(contentList, other.contentList));
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer _ds = new JceDisplayer(sb, level);
        _ds.display(pushTime, "iPushTime");
        _ds.display(contentList, "vPushRespContentList");
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert (false);
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(pushTime, 0);
        _os.write(contentList, 1);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        setPushTime(_is.read(pushTime, 0, true));
        // The template list with one PushRespnoseContent element tells the reader what each tag 1
        // element decodes into; it is built on the first read and reused by every instance.
        if (null == defaultContentList) {
            defaultContentList = new ArrayList();
            PushRespnoseContent toread = new PushRespnoseContent();
            defaultContentList.add(toread);
        }
        setContentList((ArrayList) _is.read((Object) defaultContentList, 1, true));
    }
}
