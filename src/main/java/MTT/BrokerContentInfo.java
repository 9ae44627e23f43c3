/*
 * Describes returned content as a Jce struct: version, compression type, content type, status
 * code, source url, header text and data length, plus two optional trailing fields. readFrom and
 * writeTo use matching tag numbers 0 to 7 plus 9, display prints wire labels, and equals compares
 * all nine fields.
 */
package MTT;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Broker返回的相关信息 
 */
public final class BrokerContentInfo extends JceStruct {
	/**
	 * 版本号
	 */
	public short version = (short)0;
	/**
	 * 内容的压缩方式
	 */
	public byte zipType = (byte)0;
	/**
	 * 内容类型
	 */
	public byte contentType = (byte)0;
	/**
	 * 状态码
	 */
	public short statusCode = (short)0;
	/**
	 * 该内容对应的原始url
	 */
	public String url = "";
	/**
	 * http协议头
	 */
	public String httpHeader = "";
	/**
	 * 真实数据的长度
	 */
	public int contentDataLen = 0;
	/**
	 * 图片fnv
	 */
	public short imgCacheFNV = (short)0;
	/**
	 * 加密算法
	 */
	public byte rspEncrypted = (byte)0;

	/**
	 * Runs every default through its setter, so a fresh instance holds zeros and empty strings.
	 */
	public BrokerContentInfo() {
		this.setVersion(this.version);
		this.setZipType(this.zipType);
		this.setContentType(this.contentType);
		this.setStatusCode(this.statusCode);
		this.setUrl(this.url);
		this.setHttpHeader(this.httpHeader);
		this.setContentDataLen(this.contentDataLen);
		this.setImgCacheFNV(this.imgCacheFNV);
		this.setRspEncrypted(this.rspEncrypted);
	}
	
	public void setVersion(short version) {
		this.version = version;
	}
	
	public void setZipType(byte zipType) {
		this.zipType = zipType;
	}
	
	public void setContentType(byte contentType) {
		this.contentType = contentType;
	}
	
	public byte getContentType() {
		return this.contentType;
	}
	
	public void setStatusCode(short statusCode) {
		this.statusCode = statusCode;
	}
	
	public void setUrl(String url) {
		this.url = url;
	}
	
	public void setHttpHeader(String httpHeader) {
		this.httpHeader = httpHeader;
	}
	
	public void setContentDataLen(int contentDataLen) {
		this.contentDataLen = contentDataLen;
	}
	
	public void setImgCacheFNV(short imgCacheFNV) {
		this.imgCacheFNV = imgCacheFNV;
	}
	
	public void setRspEncrypted(byte rspEncrypted) {
		this.rspEncrypted = rspEncrypted;
	}

	/**
	 * Tags 0 to 6 are required; tags 7 and 9 are optional and fall back to the current field
	 * value. No tag 8 is read or written, so the numbering here must stay in step with writeTo.
	 */
	@Override
	public void readFrom(JceInputStream _is) {
		this.setVersion((short)(_is.read(this.version, 0, true)));
		this.setZipType((byte)(_is.read(this.zipType, 1, true)));
		this.setContentType((byte)(_is.read(this.contentType, 2, true)));
		this.setStatusCode((short)(_is.read(this.statusCode, 3, true)));
		this.setUrl((String)(_is.readString(4, true)));
		this.setHttpHeader((String)(_is.readString(5, true)));
		this.setContentDataLen((int)(_is.read(this.contentDataLen, 6, true)));
		this.setImgCacheFNV((short)(_is.read(this.imgCacheFNV, 7, false)));
		this.setRspEncrypted((byte)(_is.read(this.rspEncrypted, 9, false)));
	}

	/**
	 * Writes all nine fields unconditionally, skipping tag 8 to match readFrom; changing a tag
	 * number on one side without the other breaks decoding of existing data.
	 */
	@Override
	public void writeTo(JceOutputStream _os) {
		_os.write(this.version, 0);
		_os.write(this.zipType, 1);
		_os.write(this.contentType, 2);
		_os.write(this.statusCode, 3);
		_os.write(this.url, 4);
		_os.write(this.httpHeader, 5);
		_os.write(this.contentDataLen, 6);
		_os.write(this.imgCacheFNV, 7);
		_os.write(this.rspEncrypted, 9);
	}
	
	/**
	 * Labels are the wire-level names, for example imgCacheFNV prints as wImgCacheFNV, rather than
	 * the Java field names.
	 */
	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.version, "wVersion");
		_ds.display(this.zipType, "cZipType");
		_ds.display(this.contentType, "cContentType");
		_ds.display(this.statusCode, "wStatusCode");
		_ds.display(this.url, "sURL");
		_ds.display(this.httpHeader, "sHttpHeader");
		_ds.display(this.contentDataLen, "iContentDataLen");
		_ds.display(this.imgCacheFNV, "wImgCacheFNV");
		_ds.display(this.rspEncrypted, "cRspEncrypted");
	}
	
	/**
	 * Delegates to super.clone; yields null if that call throws CloneNotSupportedException.
	 */
	@Override
	public Object clone() {
		Object o = null;
		
		try {
			o = super.clone();
		} catch (CloneNotSupportedException e) {
			assert false;
		}
		
		return o;
	}
	
	/**
	 * Instances of other types, including null, compare unequal; otherwise every one of the nine
	 * fields must match.
	 */
	@Override
	public boolean equals(Object o) {
		if (!(o instanceof BrokerContentInfo)) {
			return false;
		}
		BrokerContentInfo that = (BrokerContentInfo)o;
		return (JceUtil.equals(this.version, that.version))
			&& (JceUtil.equals(this.zipType, that.zipType))
			&& (JceUtil.equals(this.contentType, that.contentType))
			&& (JceUtil.equals(this.statusCode, that.statusCode))
			&& (JceUtil.equals(this.url, that.url))
			&& (JceUtil.equals(this.httpHeader, that.httpHeader))
			&& (JceUtil.equals(this.contentDataLen, that.contentDataLen))
			&& (JceUtil.equals(this.imgCacheFNV, that.imgCacheFNV))
			&& (JceUtil.equals(this.rspEncrypted, that.rspEncrypted));
	}
}
