/*
 * Holder class with nothing beyond an empty public constructor.
 */
package MTT;

public final class BrokerFragResponseHolder {
	public BrokerFragResponseHolder() {};
}
