/*
 * Collects the parameters of one broker request as a JCE struct of 22 fields under tags 0 to 21.
 * These are strings such as url and userHttpHeader, byte flags, two short size limits, entry
 * numbers, the struct displayInfo, the list imgCacheFnv and a nested BrokerPushRequest. writeTo
 * and readFrom pair each field with the same tag, and both run in ascending tag order. Tags 0 to 4
 * are required when reading and every later tag is optional. An optional primitive falls back to
 * the field's current value, so non-zero initializers survive a decode when the peer leaves the
 * tag out.
 */
package MTT;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class BrokerRequestParam extends JceStruct {

    public byte concurrency = 0;
    public String url = "";
    public String userHttpHeader = "";
    public String pageEncodeName = "";
    public byte zipType = 0;
    public byte contentType = 0;
    public byte postEncrypted = 0;
    /**
     * These non-zero initializers (3, 50, 200 here, and 1 and 17 below) matter beyond
     * construction. readFrom passes the current value as the fallback for their optional tags, so
     * a fresh object decoded from a stream lacking tag 8 still has pageSizeKB 50.
     */
    public byte imgQualityType = 3;
    public short pageSizeKB = 50;
    public short maxPageSizeKB = 200;
    public byte brand = 0;
    /**
     * Static templates for tags 11, 12 and 20, created once on the first readFrom and shared by
     * all instances; they only tell the reader what type each tag holds.
     */
    static BrokerDisplayInfo defaultDisplayInfo = null;
    public BrokerDisplayInfo displayInfo = null;
    static ArrayList defaultShortList = null;
    public ArrayList imgCacheFnv = null;
    public int entry = 0;
    public int entryType = 0;
    public byte reqEncrypted = 0;
    public short version = 1;
    public byte httpsForceProxy = 0;
    public byte lzmaDictOffset = 17;
    public byte reqType = 0;
    static BrokerPushRequest defaultPushRequest = null;
    public BrokerPushRequest pushRequest = null;
    public byte securitySwitch = 0;

    /**
     * Each setter is handed the field's own initializer, so construction leaves every declared
     * default in place.
     */
    public BrokerRequestParam() {
        setConcurrency(concurrency);
        setUrl(url);
        setUserHttpHeader(userHttpHeader);
        setPageEncodeName(pageEncodeName);
        setZipType(zipType);
        setContentType(contentType);
        setPostEncrypted(postEncrypted);
        setImgQualityType(imgQualityType);
        setPageSizeKB(pageSizeKB);
        setMaxPageSizeKB(maxPageSizeKB);
        setBrand(brand);
        setDisplayInfo(displayInfo);
        setImgCacheFnv(imgCacheFnv);
        setEntry(entry);
        setEntryType(entryType);
        setReqEncrypted(reqEncrypted);
        setVersion(version);
        setHttpsForceProxy(httpsForceProxy);
        setLzmaDictOffset(lzmaDictOffset);
        setReqType(reqType);
        setPushRequest(pushRequest);
        setSecuritySwitch(securitySwitch);
    }

    public void setConcurrency(byte _concurrency) {
        concurrency = _concurrency;
    }

    public void setUrl(String _url) {
        url = _url;
    }

    public void setUserHttpHeader(String _userHttpHeader) {
        userHttpHeader = _userHttpHeader;
    }

    public void setPageEncodeName(String _pageEncodeName) {
        pageEncodeName = _pageEncodeName;
    }

    public void setZipType(byte _zipType) {
        zipType = _zipType;
    }

    public void setContentType(byte _contentType) {
        contentType = _contentType;
    }

    public void setPostEncrypted(byte _postEncrypted) {
        postEncrypted = _postEncrypted;
    }

    public void setImgQualityType(byte _imgQualityType) {
        imgQualityType = _imgQualityType;
    }

    public void setPageSizeKB(short _pageSizeKB) {
        pageSizeKB = _pageSizeKB;
    }

    public void setMaxPageSizeKB(short _maxPageSizeKB) {
        maxPageSizeKB = _maxPageSizeKB;
    }

    public void setBrand(byte _brand) {
        brand = _brand;
    }

    public void setDisplayInfo(BrokerDisplayInfo _displayInfo) {
        displayInfo = _displayInfo;
    }

    public void setImgCacheFnv(ArrayList _imgCacheFnv) {
        imgCacheFnv = _imgCacheFnv;
    }

    public void setEntry(int _entry) {
        entry = _entry;
    }

    public void setEntryType(int _entryType) {
        entryType = _entryType;
    }

    public void setReqEncrypted(byte _reqEncrypted) {
        reqEncrypted = _reqEncrypted;
    }

    public void setVersion(short _version) {
        version = _version;
    }

    public void setHttpsForceProxy(byte _httpsForceProxy) {
        httpsForceProxy = _httpsForceProxy;
    }

    public void setLzmaDictOffset(byte _lzmaDictOffset) {
        lzmaDictOffset = _lzmaDictOffset;
    }

    public void setReqType(byte _reqType) {
        reqType = _reqType;
    }

    public void setPushRequest(BrokerPushRequest _pushRequest) {
        pushRequest = _pushRequest;
    }

    public void setSecuritySwitch(byte _securitySwitch) {
        securitySwitch = _securitySwitch;
    }

    /**
     * Compares all 22 fields in tag order through JceUtil.equals, and the && chain returns false
     * at the first mismatch.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof BrokerRequestParam)) {
            return false;
        }
        BrokerRequestParam other = (BrokerRequestParam) o;
        return (JceUtil.equals(concurrency, other.concurrency))
            && (JceUtil.equals(url, other.url))
            && (JceUtil.equals(userHttpHeader, other.userHttpHeader))
            && (JceUtil.equals(pageEncodeName, other.pageEncodeName))
            && (JceUtil.equals(zipType, other.zipType))
            && (JceUtil.equals(contentType, other.contentType))
            && (JceUtil.equals(postEncrypted, other.postEncrypted))
            && (JceUtil.equals(imgQualityType, other.imgQualityType))
            && (JceUtil.equals(pageSizeKB, other.pageSizeKB))
            && (JceUtil.equals(maxPageSizeKB, other.maxPageSizeKB))
            && (JceUtil.equals(brand, other.brand))
            && (JceUtil.equals(displayInfo, other.displayInfo))
            && (JceUtil.equals(imgCacheFnv, other.imgCacheFnv))
            && (JceUtil.equals(entry, other.entry))
            && (JceUtil.equals(entryType, other.entryType))
            && (JceUtil.equals(reqEncrypted, other.reqEncrypted))
            && (JceUtil.equals(version, other.version))
            && (JceUtil.equals(httpsForceProxy, other.httpsForceProxy))
            && (JceUtil.equals(lzmaDictOffset, other.lzmaDictOffset))
            && (JceUtil.equals(reqType, other.reqType))
            && (JceUtil.equals(pushRequest, other.pushRequest))
            && (JceUtil.equals(securitySwitch, other.securitySwitch));
    }

    /**
     * Prints each field under a label that differs from its Java name, for example imgCacheFnv as
     * vImgCacheFNV and pushRequest as stPushReq, so search dumps by the label.
     */
    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer _ds = new JceDisplayer(sb, level);
        _ds.display(concurrency, "cConcurrency");
        _ds.display(url, "sUrl");
        _ds.display(userHttpHeader, "sUserHttpHeader");
        _ds.display(pageEncodeName, "sPageEncodeName");
        _ds.display(zipType, "cZipType");
        _ds.display(contentType, "cContentType");
        _ds.display(postEncrypted, "cPostEncrypted");
        _ds.display(imgQualityType, "cImgQualityType");
        _ds.display(pageSizeKB, "wPageSizeKB");
        _ds.display(maxPageSizeKB, "wMaxPageSizeKB");
        _ds.display(brand, "cBrand");
        _ds.display(displayInfo, "stDisplayInfo");
        _ds.display(imgCacheFnv, "vImgCacheFNV");
        _ds.display(entry, "iEntry");
        _ds.display(entryType, "iEntryType");
        _ds.display(reqEncrypted, "cReqEncrypted");
        _ds.display(version, "wVersion");
        _ds.display(httpsForceProxy, "cHttpsForceProxy");
        _ds.display(lzmaDictOffset, "cLzmaDictOffset");
        _ds.display(reqType, "cReqType");
        _ds.display(pushRequest, "stPushReq");
        _ds.display(securitySwitch, "cSecuritySwitch");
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
        // Tags 0 to 10 are written for every value, including the strings.
        _os.write(concurrency, 0);
        _os.write(url, 1);
        _os.write(userHttpHeader, 2);
        _os.write(pageEncodeName, 3);
        _os.write(zipType, 4);
        _os.write(contentType, 5);
        _os.write(postEncrypted, 6);
        _os.write(imgQualityType, 7);
        _os.write(pageSizeKB, 8);
        _os.write(maxPageSizeKB, 9);
        _os.write(brand, 10);
        // displayInfo, imgCacheFnv and pushRequest are the only fields skipped when null, and
        // readFrom reads their tags 11, 12 and 20 as optional to match.
        if (null != displayInfo) {
            _os.write(displayInfo, 11);
        }
        if (null != imgCacheFnv) {
            _os.write(imgCacheFnv, 12);
        }
        _os.write(entry, 13);
        _os.write(entryType, 14);
        _os.write(reqEncrypted, 15);
        _os.write(version, 16);
        _os.write(httpsForceProxy, 17);
        _os.write(lzmaDictOffset, 18);
        _os.write(reqType, 19);
        if (null != pushRequest) {
            _os.write(pushRequest, 20);
        }
        _os.write(securitySwitch, 21);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Reading in ascending tag order mirrors writeTo. A stream missing any of tags 0 to 4
        // fails, since those reads pass required true.
        setConcurrency(_is.read(concurrency, 0, true));
        setUrl(_is.readString(1, true));
        setUserHttpHeader(_is.readString(2, true));
        setPageEncodeName(_is.readString(3, true));
        setZipType(_is.read(zipType, 4, true));
        // From tag 5 on every read is optional. For primitive fields the current value is the
        // fallback: when tag 7 is absent, imgQualityType keeps 3 on a fresh object, or whatever an
        // earlier decode left in a reused one.
        setContentType(_is.read(contentType, 5, false));
        setPostEncrypted(_is.read(postEncrypted, 6, false));
        setImgQualityType(_is.read(imgQualityType, 7, false));
        setPageSizeKB(_is.read(pageSizeKB, 8, false));
        setMaxPageSizeKB(_is.read(maxPageSizeKB, 9, false));
        setBrand(_is.read(brand, 10, false));
        if (null == defaultDisplayInfo) {
            defaultDisplayInfo = new BrokerDisplayInfo();
        }
        setDisplayInfo((BrokerDisplayInfo) _is.read(defaultDisplayInfo, 11, false));
        // The template list holds one Short, so the reader decodes tag 12 as a list of shorts; it
        // is built on the first call and then shared.
        if (null == defaultShortList) {
            defaultShortList = new ArrayList();
            Short followParentheses = (short) (0);
            defaultShortList.add(followParentheses);
        }
        setImgCacheFnv((ArrayList) _is.read((Object) defaultShortList, 12, false));
        setEntry(_is.read(entry, 13, false));
        setEntryType(_is.read(entryType, 14, false));
        setReqEncrypted(_is.read(reqEncrypted, 15, false));
        setVersion(_is.read(version, 16, false));
        setHttpsForceProxy(_is.read(httpsForceProxy, 17, false));
        setLzmaDictOffset(_is.read(lzmaDictOffset, 18, false));
        setReqType(_is.read(reqType, 19, false));
        // The nested push request template only names the type for tag 20; that struct's own
        // readFrom then handles its inner tags 0 to 3.
        if (null == defaultPushRequest) {
            defaultPushRequest = new BrokerPushRequest();
        }
        setPushRequest((BrokerPushRequest) _is.read(defaultPushRequest, 20, false));
        setSecuritySwitch(_is.read(securitySwitch, 21, false));
    }

    /**
     * reqType is the only field with a getter in this class, and it returns the raw byte decoded
     * from tag 19.
     */
    public byte getReqType() {
        return reqType;
    }
}
