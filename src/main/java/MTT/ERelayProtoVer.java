/*
 * Defines two ERelayProtoVer constants as a hand-written enum; each constructor call registers its
 * instance in a static table by index.
 */
package MTT;

public final class ERelayProtoVer
{

    /**
     * The two slots match indices 0 and 1 used below.
     */
    private static ERelayProtoVer __values[] = new ERelayProtoVer[2];

    private ERelayProtoVer(int index, String s)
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

    public static final ERelayProtoVer PROTOCOL_VERSION_1 = new ERelayProtoVer(0, "PROTOCOL_VERSION_1");
    public static final ERelayProtoVer PROTOCOL_VERSION_2 = new ERelayProtoVer(1, "PROTOCOL_VERSION_2");

    private String __name;
    private int __value;

}
