package MTT;

// Broker用户基本信息
public final class BrokerUserInfoHolder {
	/**
	 * Has no fields; the constructor does nothing and nothing else is declared.
	 */
	public BrokerUserInfoHolder() {
	}

}
