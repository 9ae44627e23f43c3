/*
 * Enum-style class with three fixed instances. Each instance registers itself by index in a static
 * array, and toString returns its description.
 */
package MTT;

public final class SpecialValue {

	private static SpecialValue[] __valueArray = new SpecialValue[3];
	private String __description = new String();

	private int __code;

	/**
	 * The codes 1, 2 and 4 differ from the indexes 0, 1 and 2, and each code is a distinct power
	 * of two.
	 */
	public static final SpecialValue ONE_LINK = new SpecialValue(0, 1, "ONELINK");

	public static final SpecialValue MTK_WAP = new SpecialValue(1, 2, "MTKWAP");

	public static final SpecialValue ANDROID_WM = new SpecialValue(2, 4,
			"ANDROIDWM");

	private SpecialValue(int _index, int _code, String _description) {
		this.__description = _description;
		this.__code = _code;
		SpecialValue.__valueArray[_index] = this;
	}

	@Override
	public String toString() {
		return this.__description;
	}

}
