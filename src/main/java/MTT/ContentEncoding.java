/*
 * Fixed set of two named encodings, each stored in valuesByCode at its code and printed by
 * toString.
 */
package MTT;

public final class ContentEncoding {

	private ContentEncoding(int i, String s) {
		name = new String();
		name = s;
		code = i;
		valuesByCode[i] = this;
	}

	@Override
	public String toString() {
		return name;
	}

	private String name;
	private int code;
	/**
	 * Declared above the constants, so it already exists when their constructors store into it.
	 */
	private static ContentEncoding valuesByCode[] = new ContentEncoding[2];

	public static final ContentEncoding NORMAL = new ContentEncoding(0,
			"CONTENT_NORMAL");
	public static final ContentEncoding GZIP = new ContentEncoding(1,
			"CONTENT_GZIP");

}
