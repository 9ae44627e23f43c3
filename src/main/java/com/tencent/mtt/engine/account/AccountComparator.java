/*
 * Orders AccountInfo records by host, then by user, both ignoring case. AccountStore treats a zero
 * result as the same account and replaces the older entry with the new one.
 */
package com.tencent.mtt.engine.account;

import java.io.Serializable;
import java.util.Comparator;

/**
 * AccountInfo的比较器类
 */
class AccountComparator implements Serializable, Comparator {

  final AccountStore store;

  AccountComparator(AccountStore store) {
    super();
    this.store = store;
  }

  public int compareAccounts(AccountInfo account1, AccountInfo account2) {
    // The user decides only when hosts are equal, e.g. ("A.com","Bob") equals ("a.com","bob").
    int result = account1.getHost().compareToIgnoreCase(account2.getHost());
    if (result == 0) {
      result = account1.getUser().compareToIgnoreCase(account2.getUser());
    }
    return result;
  }

  @Override
  public int compare(Object object1, Object object2) {
    return this.compareAccounts((AccountInfo) object1, (AccountInfo) object2);
  }
};
