/*
 * Nine named entry types with codes 0 to 8, each stored in valuesByCode at its code, with toString
 * returning the name.
 */
package MTT;

public final class EEntryType {

	private EEntryType(int i, String s) {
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
	 * Its length, 9, must exceed the largest code passed to the constructor, and the array must
	 * stay above the constants so it exists before they store into it.
	 */
	private static EEntryType valuesByCode[] = new EEntryType[9];

	public static final EEntryType STARTLINK = new EEntryType(0, "STARTLINK");
	public static final EEntryType INPUTADDR = new EEntryType(1, "INPUTADDR");
	public static final EEntryType BOOKMARK = new EEntryType(2, "BOOKMARK");
	public static final EEntryType HISTORY = new EEntryType(3, "HISTORY");
	public static final EEntryType OFTENUSE = new EEntryType(4, "OFTENUSE");
	public static final EEntryType FASTLINK = new EEntryType(5, "FASTLINK");
	public static final EEntryType OTHER = new EEntryType(6, "OTHER");
	public static final EEntryType ESEARCH = new EEntryType(7, "ESEARCH");
	public static final EEntryType HOTWORD = new EEntryType(8, "HOTWORD");

}
