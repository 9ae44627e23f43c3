/*
 * Four fixed browser-version constants, with codes 0 to 3, whose toString gives the stored name.
 */
package MTT;

public final class BrowserVersion
{
	/**
	 * Must stay declared before the constants, whose constructors store into it during class
	 * initialization; a code outside 0 to 3 would overflow its four slots.
	 */
	private static BrowserVersion[] instancesByCode = new BrowserVersion[4];
	public static final BrowserVersion  oldWap1 = new BrowserVersion (0, "OLDWAP1" );
	public static final BrowserVersion  oldWap2 = new BrowserVersion (1, "OLDWAP2" );
	public static final BrowserVersion  newWap1 = new BrowserVersion (2, "NEWWAP1" );
	public static final BrowserVersion  newWap2 = new BrowserVersion (3, "NEWWAP2" );

	private String versionName = new String();
	private int code = 0;
	
	private BrowserVersion(int code, String value) 
	{
		this.versionName = value;
		this.code = code;
		instancesByCode[code] = this;
	}
	

	@Override
	public String toString() 
	{
		return versionName;
	}

}
