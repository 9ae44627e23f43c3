/*
 * Builds the request for fetching and relaying one web page as a JCE struct. It holds a nested
 * user block, method, URL, referer, extra headers, POST body, original page encoding, size, a list
 * of local picture hashes, quality, width and height, plus nested speed, image-policy and
 * script-info blocks. writeTo emits the fifteen fields under tags 0 to 14 and skips tags 3, 5, 13
 * and 14 when their fields are null. readFrom reads the same tags and treats exactly those four as
 * optional. The static cache fields are type prototypes shared by every instance and created
 * lazily inside readFrom.
 */
package MTT;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class RelayPageReq extends JceStruct
{
    /**
     * Null until set. writeTo writes tag 0 without a null check, and readFrom requires it.
     */
    public MTT.UserBase stUB = null;
    public int eMethod = 0;
    public String sUrl = "";
    public String sReferer = "";
    public String sExtraHeader = "";
    public byte[] vPostData = null;
    public String sPageOrigEncode = "";
    public int iPageSizeKB = 0;
    /**
     * Raw list whose wire element type comes from the sample element in cache_vLocalPicHash, which
     * is a short.
     */
    public ArrayList vLocalPicHash = null;
    public int eQualityType = 0;
    public int iWidth = 0;
    public int iHeight = 0;
    /**
     * Named sTSpeed, unlike the other nested structs. Tag 12 is written unconditionally and
     * required on read.
     */
    public MTT.STSpeedStatis sTSpeed = null;
    public MTT.STImagePolicy stImgPolicy = null;
    public MTT.STJSInfo stJSInfo = null;

    /**
     * Re-applies every default through its setter. The values are unchanged, so the nested
     * structs, the post body and the hash list start null.
     */
    public RelayPageReq()
    {
        setStUB( stUB );
        setEMethod( eMethod );
        setSUrl( sUrl );
        setSReferer( sReferer );
        setSExtraHeader( sExtraHeader );
        setVPostData( vPostData );
        setSPageOrigEncode( sPageOrigEncode );
        setIPageSizeKB( iPageSizeKB );
        setVLocalPicHash( vLocalPicHash );
        setEQualityType( eQualityType );
        setIWidth( iWidth );
        setIHeight( iHeight );
        setSTSpeed( sTSpeed );
        setStImgPolicy( stImgPolicy );
        setStJSInfo( stJSInfo );
    }

    public void setStUB(MTT.UserBase stUB)
    {
        this.stUB = stUB;
    }

    public void setEMethod(int eMethod)
    {
        this.eMethod = eMethod;
    }

    public void setSUrl(String sUrl)
    {
        this.sUrl = sUrl;
    }

    public void setSReferer(String sReferer)
    {
        this.sReferer = sReferer;
    }

    public void setSExtraHeader(String sExtraHeader)
    {
        this.sExtraHeader = sExtraHeader;
    }

    public void setVPostData(byte[] vPostData)
    {
        this.vPostData = vPostData;
    }

    public void setSPageOrigEncode(String sPageOrigEncode)
    {
        this.sPageOrigEncode = sPageOrigEncode;
    }

    public void setIPageSizeKB(int iPageSizeKB)
    {
        this.iPageSizeKB = iPageSizeKB;
    }

    public void setVLocalPicHash(ArrayList vLocalPicHash)
    {
        this.vLocalPicHash = vLocalPicHash;
    }

    public void setEQualityType(int eQualityType)
    {
        this.eQualityType = eQualityType;
    }

    public void setIWidth(int iWidth)
    {
        this.iWidth = iWidth;
    }

    public void setIHeight(int iHeight)
    {
        this.iHeight = iHeight;
    }

    public void setSTSpeed(MTT.STSpeedStatis sTSpeed)
    {
        this.sTSpeed = sTSpeed;
    }

    public void setStImgPolicy(MTT.STImagePolicy stImgPolicy)
    {
        this.stImgPolicy = stImgPolicy;
    }

    public void setStJSInfo(MTT.STJSInfo stJSInfo)
    {
        this.stJSInfo = stJSInfo;
    }

    @Override
    public void display(StringBuilder sb, int level)
    {
        JceDisplayer _os = new JceDisplayer(sb, level);
        _os.display(stUB, "stUB");
        _os.display(eMethod, "eMethod");
        _os.display(sUrl, "sUrl");
        _os.display(sReferer, "sReferer");
        _os.display(sExtraHeader, "sExtraHeader");
        _os.display(vPostData, "vPostData");
        _os.display(sPageOrigEncode, "sPageOrigEncode");
        _os.display(iPageSizeKB, "iPageSizeKB");
        _os.display(vLocalPicHash, "vLocalPicHash");
        _os.display(eQualityType, "eQualityType");
        _os.display(iWidth, "iWidth");
        _os.display(iHeight, "iHeight");
        _os.display(sTSpeed, "sTSpeed");
        _os.display(stImgPolicy, "stImgPolicy");
        _os.display(stJSInfo, "stJSInfo");
    }

    @Override
    public boolean equals(Object o)
    {
        // instanceof rejects null, so equals(null) returns false.
        if (!(o instanceof RelayPageReq)) {
            return false;
        }
        RelayPageReq t = (RelayPageReq) o;
        return (
            JceUtil.equals(stUB, t.stUB)
            && JceUtil.equals(eMethod, t.eMethod)
            && JceUtil.equals(sUrl, t.sUrl)
            && JceUtil.equals(sReferer, t.sReferer)
            && JceUtil.equals(sExtraHeader, t.sExtraHeader)
            && JceUtil.equals(vPostData, t.vPostData)
            && JceUtil.equals(sPageOrigEncode, t.sPageOrigEncode)
            && JceUtil.equals(iPageSizeKB, t.iPageSizeKB)
            && JceUtil.equals(vLocalPicHash, t.vLocalPicHash)
            && JceUtil.equals(eQualityType, t.eQualityType)
            && JceUtil.equals(iWidth, t.iWidth)
            && JceUtil.equals(iHeight, t.iHeight)
            && JceUtil.equals(sTSpeed, t.sTSpeed)
            && JceUtil.equals(stImgPolicy, t.stImgPolicy)
            && JceUtil.equals(stJSInfo, t.stJSInfo)
        );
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
            assert false; // impossible
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os)
    {
        _os.write(stUB, 0);
        _os.write(eMethod, 1);
        _os.write(sUrl, 2);
        // Tags 3 and 5 are optional, so a null referer or post body is left out of the stream
        // instead of being written.
        if (null != sReferer) {
            _os.write(sReferer, 3);
        }
        _os.write(sExtraHeader, 4);
        if (null != vPostData) {
            _os.write(vPostData, 5);
        }
        _os.write(sPageOrigEncode, 6);
        _os.write(iPageSizeKB, 7);
        _os.write(vLocalPicHash, 8);
        _os.write(eQualityType, 9);
        _os.write(iWidth, 10);
        _os.write(iHeight, 11);
        _os.write(sTSpeed, 12);
        // The last two nested blocks are likewise optional and omitted when null, matching the
        // false flag in readFrom.
        if (null != stImgPolicy) {
            _os.write(stImgPolicy, 13);
        }
        if (null != stJSInfo) {
            _os.write(stJSInfo, 14);
        }
    }

    /**
     * One static prototype per composite field. They are shared across all instances, built only
     * on the first readFrom that finds them null, and given to the stream only to tell it what
     * type to decode.
     */
    static MTT.UserBase cache_stUB;

    static byte[] cache_vPostData;

    static ArrayList cache_vLocalPicHash;

    static MTT.STSpeedStatis cache_sTSpeed;

    static MTT.STImagePolicy cache_stImgPolicy;

    static MTT.STJSInfo cache_stJSInfo;

    @Override
    public void readFrom(JceInputStream _is)
    {
        // The prototype must exist before the read call because the stream uses it to learn the
        // type to decode for tag 0; the returned object is cast back to UserBase.
        if (null == cache_stUB) {
            cache_stUB = new MTT.UserBase();
        }
        this.setStUB( (MTT.UserBase) _is.read(cache_stUB, 0, true) );
        this.setEMethod( _is.read(eMethod, 1, true) );
        this.setSUrl( _is.readString(2, true) );
        // Optional string: tag 3 may be missing, mirroring writeTo's null check on the referer.
        this.setSReferer( _is.readString(3, false) );
        this.setSExtraHeader( _is.readString(4, true) );
        if (null == cache_vPostData) {
            cache_vPostData = new byte[] {
                (byte)0
            };
        }
        // Tag 5 is optional, so a request with no POST body still decodes.
        this.setVPostData( _is.read(cache_vPostData, 5, false) );
        this.setSPageOrigEncode( _is.readString(6, true) );
        this.setIPageSizeKB( _is.read(iPageSizeKB, 7, true) );
        if (null == cache_vLocalPicHash) {
            // a sample element tells the stream the list's element type
            cache_vLocalPicHash = new ArrayList();
            short sampleElement = (short)0;
            cache_vLocalPicHash.add(sampleElement);
        }
        // The hash list at tag 8 is required even though the field defaults to null, and writeTo
        // writes it without a null check.
        this.setVLocalPicHash( (ArrayList) _is.read(cache_vLocalPicHash, 8, true) );
        this.setEQualityType( _is.read(eQualityType, 9, true) );
        this.setIWidth( _is.read(iWidth, 10, true) );
        this.setIHeight( _is.read(iHeight, 11, true) );
        if (null == cache_sTSpeed) {
            cache_sTSpeed = new MTT.STSpeedStatis();
        }
        this.setSTSpeed( (MTT.STSpeedStatis) _is.read(cache_sTSpeed, 12, true) );
        if (null == cache_stImgPolicy) {
            cache_stImgPolicy = new MTT.STImagePolicy();
        }
        // Tags 13 and 14 are read as optional; they are the only nested blocks that may be absent.
        this.setStImgPolicy( (MTT.STImagePolicy) _is.read(cache_stImgPolicy, 13, false) );
        if (null == cache_stJSInfo) {
            cache_stJSInfo = new MTT.STJSInfo();
        }
        this.setStJSInfo( (MTT.STJSInfo) _is.read(cache_stJSInfo, 14, false) );
    }

}
