/*
 * Holder class containing only an empty public constructor.
 */
package MTT;

public final class BrokerContentInfoHolder {
	public BrokerContentInfoHolder() {};
}
