/*
 * Empty final class with only a public no-argument constructor.
 */
package MTT;

// 浏览器配置包
public final class BrowserReqHolder {
	public BrowserReqHolder() {
	}

}
