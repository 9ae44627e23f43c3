package MTT;

/**
 * conf info
 */
public final class ConfInfoHolder
{
    //构造函数
    public ConfInfoHolder()
    {
    }

}
