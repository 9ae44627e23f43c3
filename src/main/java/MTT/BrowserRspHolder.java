/*
 * Empty final class with only a public no-argument constructor.
 */
package MTT;

// 浏览器配置包应答
public final class BrowserRspHolder {
	public BrowserRspHolder() {
	}

}
