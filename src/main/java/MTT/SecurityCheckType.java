/*
 * Enum-style class with five fixed instances. Each instance registers itself in a static array at
 * its index, and toString returns its description.
 */
package MTT;

public final class SecurityCheckType {

	/**
	 * This array is declared before the constants so it exists when their constructors store into
	 * it; its length of 5 matches the five constants.
	 */
	private static SecurityCheckType[] __valueArray = new SecurityCheckType[5];
	private String __description = new String();

	private int __code;

	public static final SecurityCheckType WEB_URL = new SecurityCheckType(0,
			0, "SCT_WEBURL");

	public static final SecurityCheckType SOFT = new SecurityCheckType(1, 1,
			"SCT_SOFT");

	public static final SecurityCheckType SOFT_DOWNLOADING = new SecurityCheckType(
			2, 2, "SCT_SOFT_DOWNLOADING");

	public static final SecurityCheckType SOFT_DOWNLOADED = new SecurityCheckType(
			3, 3, "SCT_SOFT_DOWNLOADED");

	public static final SecurityCheckType SOFT_DOWNLOADED_RE = new SecurityCheckType(
			4, 4, "SCT_SOFT_DOWNLOADED_RE");

	private SecurityCheckType(int _index, int _code, String _description) {
		__description = _description;
		__code = _code;
		__valueArray[_index] = this;
	}

	@Override
	public String toString() {
		return __description;
	}

}
