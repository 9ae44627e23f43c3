/*
 * Empty public final class with only a no-argument constructor and no state.
 */
package MTT;

public final class PingHolder {

    public PingHolder() {
    }
}
