/*
 * Defines three ErrorCode constants as a hand-written enum, each stored in a static table at its
 * index.
 */
package MTT;

public final class ErrorCode
{

    /**
     * Three slots, matching indices 0, 1 and 2 below.
     */
    private static ErrorCode __values[] = new ErrorCode[3];

    private ErrorCode(int index, String s)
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

    public static final ErrorCode ERROR_PROTOCOL = new ErrorCode(0, "ERROR_PROTOCOL");
    public static final ErrorCode ERROR_REFUSE_REQUEST = new ErrorCode(1, "ERROR_REFUSE_REQUEST");
    public static final ErrorCode ERROR_UNSUPPORTED_VERSION = new ErrorCode(2, "ERROR_UNSUPPORTED_VERSION");

    private String __name;
    private int __value;

}
