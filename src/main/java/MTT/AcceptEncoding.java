/*
 * Two fixed encoding constants, each printing its stored name through toString.
 */
package MTT;

public final class AcceptEncoding {
	/**
	 * Declared ahead of the constants so the array already exists when each constructor stores
	 * itself at its ordinal.
	 */
	private static AcceptEncoding[] _values = new AcceptEncoding[2]; 

	public final static AcceptEncoding NORMAL = new AcceptEncoding(0, "ACCEPT_NORMAL");

	public final static AcceptEncoding GZIP = new AcceptEncoding(1, "ACCEPT_GZIP");
	
	private String name = new String();
	
	@Override
	public String toString() {
		return name;
	}
	
	private AcceptEncoding(int i, String s) {
		name = s;
		_ordinal = i;
		_values[i] = this;
	}
	
	private int _ordinal = 0;
}
