/*
 * Two named policies, DOMAIN at code 0 and NONE at code 1, each stored in valuesByCode at its code
 * and printed by toString.
 */
package MTT;

public final class DirectPolicy {

	private DirectPolicy(int i, String s) {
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
	private static DirectPolicy valuesByCode[] = new DirectPolicy[2];

	public static final DirectPolicy DOMAIN = new DirectPolicy(0,
			"DIRECT_DOMAIN");
	public static final DirectPolicy NONE = new DirectPolicy(1, "DIRECT_NONE");
}
