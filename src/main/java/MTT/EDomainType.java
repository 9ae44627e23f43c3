package MTT;

public final class EDomainType {

	// index is the slot in valuesByCode, i is the wire value
	private EDomainType(int index, int i, String s) {
		name = new String();
		name = s;
		code = i;
		valuesByCode[index] = this;
	}

	@Override
	public String toString() {
		return name;
	}

	private String name;
	private int code;
	/**
	 * One slot: READ_MODEL sits at index 0 although its code is 4.
	 */
	private static EDomainType valuesByCode[] = new EDomainType[1];

	public static final EDomainType READ_MODEL = new EDomainType(0, 4, "ReadModel");

}
