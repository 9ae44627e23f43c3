/*
 * Enum-style class with six fixed instances registered by index in a static array; toString
 * returns each instance's description.
 */
package MTT;

public final class StatValue {

	/**
	 * This array must stay declared above the constants, which fill indexes 0 to 5 during class
	 * initialization.
	 */
	private static StatValue[] __valueArray = new StatValue[6];
	private String __description = new String();

	private int __code;

	/**
	 * The codes double from 1 to 32 while the indexes run from 0 to 5.
	 */
	public static final StatValue ENTRY = new StatValue(0, 1, "ENTRY");

	public static final StatValue FAST_KEY = new StatValue(1, 2, "FASTKEY");

	public static final StatValue DOMAIN_PV = new StatValue(2, 4, "DOMAINPV");

	public static final StatValue STAT_URL = new StatValue(3, 8, "STATURL");

	public static final StatValue S_ACTION = new StatValue(4, 16, "SACTION");

	public static final StatValue THIRD_USE = new StatValue(5, 32, "THIRDUSE");

	private StatValue(int _index, int _code, String _description) {
		this.__description = _description;
		this.__code = _code;
		StatValue.__valueArray[_index] = this;
	}

	@Override
	public String toString() {
		return this.__description;
	}

}
