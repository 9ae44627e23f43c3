/*
 * Carries one picture request as a JCE struct: user info, request parameters, a timestamp, a
 * referer and a URL list, each bound to a fixed tag from 0 to 4. writeTo and readFrom must give
 * each field the same tag, because the peer matches fields by tag and not by their order in the
 * class. readFrom passes required true for every tag, so a stream missing any one of them fails to
 * decode. equals and display walk the same five fields in tag order.
 */
package MTT;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class BrokerPicRequest extends JceStruct {

    /**
     * Static template shared by all instances, built on the first readFrom and then reused; it
     * only tells the reader which struct type tag 0 holds.
     */
    static BrokerUserInfo defaultUserInfo = null;
    public BrokerUserInfo userInfo = null;
    static BrokerRequestParam defaultRequestParam = null;
    public BrokerRequestParam requestParam = null;
    public int timeStamp = 0;
    public String referer = "";
    static ArrayList defaultUrlList = null;
    public ArrayList urlList = null;

    /**
     * Each setter is handed the field's own initializer value, so a new object keeps the declared
     * defaults: null structs and list, timestamp 0 and an empty referer.
     */
    public BrokerPicRequest() {
        setUserInfo(userInfo);
        setRequestParam(requestParam);
        setTimeStamp(timeStamp);
        setReferer(referer);
        setUrlList(urlList);
    }

    public void setUserInfo(BrokerUserInfo _userInfo) {
        userInfo = _userInfo;
    }

    public void setRequestParam(BrokerRequestParam _requestParam) {
        requestParam = _requestParam;
    }

    public void setTimeStamp(int _timeStamp) {
        timeStamp = _timeStamp;
    }

    public void setReferer(String _referer) {
        referer = _referer;
    }

    public void setUrlList(ArrayList _urlList) {
        urlList = _urlList;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof BrokerPicRequest)) {
            return false;
        }
        BrokerPicRequest other = (BrokerPicRequest) o;
        return (JceUtil.equals(userInfo, other.userInfo))
            && (JceUtil.equals(requestParam, other.requestParam))
            && (JceUtil.equals(timeStamp, other.timeStamp))
            && (JceUtil.equals(referer, other.referer))
            && (JceUtil.equals(urlList, other.urlList));
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer _ds = new JceDisplayer(sb, level);
        _ds.display(userInfo, "stUserInfo");
        _ds.display(requestParam, "stRequestParam");
        _ds.display(timeStamp, "iContentTimeStamp");
        _ds.display(referer, "sReferer");
        _ds.display(urlList, "vUrlList");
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
        // Written in ascending tag order, the same order readFrom uses.
        _os.write(userInfo, 0);
        _os.write(requestParam, 1);
        _os.write(timeStamp, 2);
        _os.write(referer, 3);
        _os.write(urlList, 4);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        if (null == defaultUserInfo) {
            defaultUserInfo = new BrokerUserInfo();
        }
        setUserInfo((BrokerUserInfo) _is.read(defaultUserInfo, 0, true));
        if (null == defaultRequestParam) {
            defaultRequestParam = new BrokerRequestParam();
        }
        setRequestParam((BrokerRequestParam) _is.read(defaultRequestParam, 1, true));
        setTimeStamp(_is.read(timeStamp, 2, true));
        setReferer(_is.readString(3, true));
        // One empty string in the template list tells the reader that tag 4 is a list of strings;
        // the list is built once and kept in a static field.
        if (null == defaultUrlList) {
            defaultUrlList = new ArrayList();
            String _tmp_0 = "";
            defaultUrlList.add(_tmp_0);
        }
        setUrlList((ArrayList) _is.read((Object) defaultUrlList, 4, true));
    }
}
