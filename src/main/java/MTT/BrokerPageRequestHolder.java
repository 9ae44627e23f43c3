/*
 * Holder class whose body is just an empty public constructor.
 */
package MTT;

public final class BrokerPageRequestHolder {
	public BrokerPageRequestHolder() {};
}
