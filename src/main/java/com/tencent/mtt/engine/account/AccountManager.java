/*
 * Fronts AccountStore for HTTP authentication data. Before each lookup or save, a host that ends
 * with one of the configured special hosts is folded into that entry, so those subdomains share
 * one account. As a listener it reloads the store file in onFinished, and as a task it writes the
 * file in execute. Failures in both are only printed.
 */
package com.tencent.mtt.engine.account;

import com.tencent.internat.mtt.R;
import com.tencent.mtt.device.ResourceStrings;
import com.tencent.mtt.engine.task.Listener;
import com.tencent.mtt.engine.task.Task;

/**
 * http认证的用户信息管理类
 */
public class AccountManager implements Listener, Task {

	private AccountStore store = new AccountStore();

	// 特定host地址
	private String[] specialHosts;

	public AccountManager() {
		specialHosts = ResourceStrings.getStringArray(R.array.special_hosts);
	}

	/**
	 * 获得帐户信息
	 * 
	 * @param host
	 *            目标站点
	 * @param user
	 *            用户名
	 * @return 帐户信息
	 */
	public AccountInfo getAccount(String host, String user) {
		for (String s : specialHosts) {
			if (host.toLowerCase().endsWith(s)) {
				host = s;
				break;
			}
		}

		return store.findAccount(host, user);
	}

	@Override
	public void onFinished() {
		try {
			store.load();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * 保存用户信息
	 * 
	 * @param host
	 *            目标站点
	 * @param user
	 *            用户名
	 * @param password
	 *            密码
	 * @param token
	 *            token
	 */
	public void saveAccount(String host, String user, String password,
			String token) {
		for (String s : specialHosts) {
			if (host.toLowerCase().endsWith(s)) {
				host = s;
				break;
			}
		}

		AccountInfo account = new AccountInfo(host, user, password, token);
		store.addAccount(account);
	}

	@Override
	public void execute() {
		try {
			store.save();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public boolean clearAll() {
		store.clear();
		return true;
	}

}
