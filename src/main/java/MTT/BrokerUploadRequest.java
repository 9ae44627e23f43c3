/*
 * Carries an upload request as a JCE struct: nested user-info and request-parameter structs, a
 * byte payload, string fields such as boundary, content type and file name, and numeric size and
 * packet fields. writeTo encodes the twelve fields under tags 0 to 11 in declaration order, and
 * readFrom decodes those same tags back through the setters, so the two methods must keep matching
 * tag numbers and types. Every tag except 11 is required on read.
 */
package MTT;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

// 上传请求结构
public final class BrokerUploadRequest extends JceStruct {
	// 用户基本字段
	public BrokerUserInfo userInfo = null;

	// 基本上报字段
	public BrokerRequestParam requestParam = null;

	// 上传数据
	public byte postData[] = null;

	// multipart约定字段
	public String boundary = "";

	// Content-Type
	public String contentType = "";

	// 文件名
	public String fileName = "";

	// 名称
	public String name = "";

	// 压缩类型
	public byte zipType = 0;

	// 总文件大小
	public int fileSize = 0;

	// 包号
	public int packNo = 0;

	// 分包包长
	public int dataSize = 0;

	// 是否需要应答
	public byte needResponse = 0;

	/**
	 * Type templates handed to the stream's read calls so it knows which struct or array to decode
	 * under each tag; they are created on the first readFrom and, being static, are shared by
	 * every instance.
	 */
	static BrokerUserInfo __uas__userInfo = null;
	static BrokerRequestParam __uas__requestParam = null;
	static byte __uas__postData[] = null;

	public void setUserInfo(BrokerUserInfo userInfo) {
		this.userInfo = userInfo;
	}

	public void setRequestParam(BrokerRequestParam requestParam) {
		this.requestParam = requestParam;
	}

	public void setPostData(byte[] postData) {
		this.postData = postData;
	}

	public void setBoundary(String boundary) {
		this.boundary = boundary;
	}

	public void setContentType(String contentType) {
		this.contentType = contentType;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setZipType(byte zipType) {
		this.zipType = zipType;
	}

	public void setFileSize(int fileSize) {
		this.fileSize = fileSize;
	}

	public void setPackNo(int packNo) {
		this.packNo = packNo;
	}

	public void setDataSize(int dataSize) {
		this.dataSize = dataSize;
	}

	public void setNeedResponse(byte needResponse) {
		this.needResponse = needResponse;
	}

	/**
	 * Feeds each declared default back through its setter, so a new request has null structs and
	 * payload, empty strings and zero numbers.
	 */
	public BrokerUploadRequest() {
		setUserInfo(userInfo);
		setRequestParam(requestParam);
		setPostData(postData);
		setBoundary(boundary);
		setContentType(contentType);
		setFileName(fileName);
		setName(name);
		setZipType(zipType);
		setFileSize(fileSize);
		setPackNo(packNo);
		setDataSize(dataSize);
		setNeedResponse(needResponse);
	}

	/**
	 * Returns super.clone(); if that throws CloneNotSupportedException, the assert fires only with
	 * assertions enabled, and otherwise null is returned.
	 */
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
	public boolean equals(Object o) {
		if (!(o instanceof BrokerUploadRequest)) {
			return false;
		}
		BrokerUploadRequest t = (BrokerUploadRequest) o;
		// Equal only when all twelve fields match under JceUtil.equals; null or any other type
		// fails the instanceof check and gives false.
		return (JceUtil.equals(userInfo, t.userInfo)
				&& JceUtil.equals(requestParam, t.requestParam)
				&& JceUtil.equals(postData, t.postData)
				&& JceUtil.equals(boundary, t.boundary)
				&& JceUtil.equals(contentType, t.contentType)
				&& JceUtil.equals(fileName, t.fileName)
				&& JceUtil.equals(name, t.name)
				&& JceUtil.equals(zipType, t.zipType)
				&& JceUtil.equals(fileSize, t.fileSize)
				&& JceUtil.equals(packNo, t.packNo)
				&& JceUtil.equals(dataSize, t.dataSize) && JceUtil.equals(
					needResponse, t.needResponse));
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		_os.write(userInfo, 0);
		_os.write(requestParam, 1);
		_os.write(postData, 2);
		_os.write(boundary, 3);
		_os.write(contentType, 4);
		_os.write(fileName, 5);
		_os.write(name, 6);
		_os.write(zipType, 7);
		_os.write(fileSize, 8);
		_os.write(packNo, 9);
		_os.write(dataSize, 10);
		_os.write(needResponse, 11);
	}

	@Override
	public void readFrom(JceInputStream _is) {
		if (null == __uas__userInfo) {
			__uas__userInfo = new BrokerUserInfo();
		}
		setUserInfo((BrokerUserInfo) _is.read(__uas__userInfo, 0, true));

		if (null == __uas__requestParam) {
			__uas__requestParam = new BrokerRequestParam();
		}
		setRequestParam((BrokerRequestParam) _is.read(__uas__requestParam, 1,
				true));

		if (null == __uas__postData) {
			// This one-byte array only marks tag 2 as a byte array for the read call.
			__uas__postData = new byte[] { 0 };
		}
		setPostData((byte[]) _is.read(__uas__postData, 2, true));

		setBoundary(_is.readString(3, true));
		setContentType(_is.readString(4, true));
		setFileName(_is.readString(5, true));
		setName(_is.readString(6, true));
		setZipType((byte) _is.read(zipType, 7, true));
		setFileSize((int) _is.read(fileSize, 8, true));
		setPackNo((int) _is.read(packNo, 9, true));
		setDataSize((int) _is.read(dataSize, 10, true));
		// This is the only optional tag: the current needResponse value, 0 on a fresh instance, is
		// passed as the default and is kept when tag 11 is absent.
		setNeedResponse((byte) _is.read(needResponse, 11, false));
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		// Labels are these literal strings, not the Java field names, listed in tag order.
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(userInfo, "stUserInfo");
		_ds.display(requestParam, "stRequestParam");
		_ds.display(postData, "vPostData");
		_ds.display(boundary, "sBoundary");
		_ds.display(contentType, "sContentType");
		_ds.display(fileName, "sFileName");
		_ds.display(name, "sName");
		_ds.display(zipType, "cZipType");
		_ds.display(fileSize, "iFileSize");
		_ds.display(packNo, "iPackNo");
		_ds.display(dataSize, "iDataSize");
		_ds.display(needResponse, "cNeedResponse");
	}

}
