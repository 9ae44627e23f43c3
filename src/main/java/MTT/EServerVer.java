/*
 * Defines six EServerVer constants as a hand-written enum; each constructor call registers its
 * instance in a static table under its index.
 */
package MTT;

public final class EServerVer
{

    /**
     * The table has eight slots, but the constants use only indices 2 through 7. Slots 0 and 1 are
     * left null by this class.
     */
    private static EServerVer __values[] = new EServerVer[8];

    private EServerVer(int index, String s)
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

    /**
     * The first constant starts at index 2 rather than 0.
     */
    public static final EServerVer AUTOSIZE = new EServerVer(2, "AUTOSIZE");
    public static final EServerVer NOKIAJAVA = new EServerVer(3, "NOKIAJAVA");
    public static final EServerVer NOKIASYM = new EServerVer(4, "NOKIASYM");
    public static final EServerVer NOKIASMBV5 = new EServerVer(5, "NOKIASMBV5");
    public static final EServerVer LITE = new EServerVer(6, "LITE");
    public static final EServerVer NOKIAITEM2 = new EServerVer(7, "NOKIAITEM2");

    private String __name;
    private int __value;

}
