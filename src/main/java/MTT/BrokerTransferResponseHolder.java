/*
 * Declares an empty final class with no fields, constructors or methods.
 */
package MTT;

public final class BrokerTransferResponseHolder {
}
