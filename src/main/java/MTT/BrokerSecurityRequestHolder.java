package MTT;

/**
 * Empty class with no members; BrokerSecurityRequest does all its own encoding.
 */
public final class BrokerSecurityRequestHolder {
}
