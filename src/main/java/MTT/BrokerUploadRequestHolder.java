/*
 * Empty final class with only a public no-argument constructor.
 */
package MTT;

// 上传请求结构
public final class BrokerUploadRequestHolder {
	public BrokerUploadRequestHolder() {
	}

}
