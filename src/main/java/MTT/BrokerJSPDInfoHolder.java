/*
 * Empty holder class exposing only a public no-argument constructor.
 */
package MTT;

public final class BrokerJSPDInfoHolder {
	public BrokerJSPDInfoHolder() {};
}
