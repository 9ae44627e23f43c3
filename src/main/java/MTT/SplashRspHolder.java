/*
 * Empty final class that declares no members.
 */
package MTT;

public final class SplashRspHolder 
{
}
