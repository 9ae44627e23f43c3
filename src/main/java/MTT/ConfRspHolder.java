/*
 * Empty final class with only a public no-argument constructor.
 */
package MTT;

public final class ConfRspHolder
{
    public ConfRspHolder()
    {
    }
}
