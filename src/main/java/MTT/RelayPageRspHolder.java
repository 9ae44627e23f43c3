/*
 * Empty holder type with no fields or methods.
 */
package MTT;

public final class RelayPageRspHolder
{
}
