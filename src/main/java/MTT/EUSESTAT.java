/*
 * Defines six EUSESTAT constants, indices 0 through 5, as a hand-written enum registered in a
 * static table.
 */
package MTT;

public final class EUSESTAT
{

    /**
     * The six slots are each filled once, by indices 0 through 5.
     */
    private static EUSESTAT __values[] = new EUSESTAT[6];

    private EUSESTAT(int index, String s)
    {
        __name = new String();
        __name = s;
        __value = index;
        __values[index] = this;
    }

    @Override
    public String toString()
    {
        return __name;
    }

    public static final EUSESTAT NAVIGATION = new EUSESTAT(0, "NAVIGATION");
    public static final EUSESTAT UPDATE = new EUSESTAT(1, "UPDATE");
    public static final EUSESTAT ZONE = new EUSESTAT(2, "ZONE");
    public static final EUSESTAT MAIL = new EUSESTAT(3, "MAIL");
    public static final EUSESTAT CHAT = new EUSESTAT(4, "CHAT");
    public static final EUSESTAT UOTHER = new EUSESTAT(5, "UOTHER");

    private String __name;
    private int __value;

}
