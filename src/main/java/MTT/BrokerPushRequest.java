/*
 * Encodes a push request as a JCE struct with user info at tag 0, a cookie at tag 1, a push time
 * at tag 2 and a list of PushAppReqList entries at tag 3. Tags 0 and 1 are optional on both sides:
 * writeTo skips them when null and readFrom does not require them. Tags 2 and 3 must be present
 * when decoding. The struct is carried at tag 20 of BrokerRequestParam.
 */
package MTT;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class BrokerPushRequest extends JceStruct {

    static BrokerUserInfo defaultUserInfo = null;
    public BrokerUserInfo userInfo = null;
    public String cookie = "";
    public int pushTime = 0;
    static ArrayList defaultPushAppReqList = null;
    public ArrayList pushReqData = null;

    public BrokerPushRequest() {
        setUserInfo(userInfo);
        setCookie(cookie);
        setPushTime(pushTime);
        setPushReqData(pushReqData);
    }

    public void setUserInfo(BrokerUserInfo _userInfo) {
        userInfo = _userInfo;
    }

    public void setCookie(String _cookie) {
        cookie = _cookie;
    }

    public void setPushTime(int _pushTime) {
        pushTime = _pushTime;
    }

    public void setPushReqData(ArrayList _pushReqData) {
        pushReqData = _pushReqData;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof BrokerPushRequest)) {
            return false;
        }
        BrokerPushRequest other = (BrokerPushRequest) o;
        return (JceUtil.equals(userInfo, other.userInfo))
            && (JceUtil.equals(cookie, other.cookie))
            && (JceUtil.equals(pushTime, other.pushTime))
            && (JceUtil.equals(pushReqData, other.pushReqData));
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer _ds = new JceDisplayer(sb, level);
        _ds.display(userInfo, "stUserInfo");
        _ds.display(cookie, "strCookie");
        _ds.display(pushTime, "iPushTime");
        _ds.display(pushReqData, "vPushAppReqData");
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
        // Null user info and cookie are left out of the stream, pairing with readFrom reading tags
        // 0 and 1 as optional.
        if (null != userInfo) {
            _os.write(userInfo, 0);
        }
        if (null != cookie) {
            _os.write(cookie, 1);
        }
        _os.write(pushTime, 2);
        _os.write(pushReqData, 3);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        if (null == defaultUserInfo) {
            defaultUserInfo = new BrokerUserInfo();
        }
        setUserInfo((BrokerUserInfo) _is.read(defaultUserInfo, 0, false));
        setCookie(_is.readString(1, false));
        // Passing the current pushTime as the fallback only matters for a missing tag, and this
        // read is required, so a missing tag 2 fails instead.
        setPushTime(_is.read(pushTime, 2, true));
        // A single PushAppReqList instance in the template tells the reader the element type of
        // the tag 3 list; it is created once and shared by all instances.
        if (null == defaultPushAppReqList) {
            defaultPushAppReqList = new ArrayList();
            PushAppReqList toread = new PushAppReqList();
            defaultPushAppReqList.add(toread);
        }
        setPushReqData((ArrayList) _is.read((Object) defaultPushAppReqList, 3, true));
    }
}
