/*
 * Enumerates three request kinds as fixed constants, each carrying a code and a name that toString
 * returns.
 */
package MTT;

/**
 * 请求类型
 * 
 */
public final class BrokerReqType {

    /**
     * Declared before the constants so that the array already exists when their constructors store
     * themselves at indices 0 to 2.
     */
    private static BrokerReqType[] registry = new BrokerReqType[3];

    public static final BrokerReqType NORMAL = new BrokerReqType(0, 0, "EREQ_NORMAL");
    public static final BrokerReqType FAIL_RETRY = new BrokerReqType(1, 1, "EREQ_FAIL_RETRY");
    public static final BrokerReqType BROKER = new BrokerReqType(2, 2, "EREQ_BROKER");
    private String name = new String();
    private int code;

    private BrokerReqType(int index, int code, String name) {
        this.name = name;
        this.code = code;
        registry[index] = this;
    }

    @Override
    public String toString() {
        return name;
    }
}
