/*
 * Empty final class exposing only a public no-argument constructor.
 */
package MTT;

public final class DomainRspNewHolder {

	public DomainRspNewHolder() {
	}
}
