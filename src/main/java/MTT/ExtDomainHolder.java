/*
 * Declares an empty final class with no fields or methods of its own.
 */
package MTT;

public final class ExtDomainHolder
{
}
