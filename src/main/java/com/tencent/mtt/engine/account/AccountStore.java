/*
 * Keeps HTTP authentication accounts in an in-memory list and mirrors it to account.dat in the
 * accounts storage directory. Every public method synchronizes on the store. addAccount replaces
 * the entry with the same host and user (ignoring case), then rewrites the whole file. load
 * appends each record in the file to the list. A record is the host and user as modified UTF-8,
 * then the password and the token, each as a length-prefixed byte block passed through
 * AppUtils.encode on save and AppUtils.decode on load.
 */
package com.tencent.mtt.engine.account;

import com.tencent.mtt.device.AppUtils;
import com.tencent.mtt.device.StorageHelper;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;

/**
 * http认证的用户信息管理类
 */
public class AccountStore {

	private final ArrayList accounts = new ArrayList();

	/**
	 * Lets addAccount find the existing entry with the same host and user.
	 */
	private final Comparator comparator = new AccountComparator(this);

	/**
	 * 查找用户信息
	 * 
	 * @param host
	 *            网站
	 * @param user
	 *            用户名
	 * @return AccountInfo 用户信息
	 */
	public synchronized AccountInfo findAccount(String host, String user) {
		AccountInfo account = null;
		for (Iterator it = this.accounts.iterator(); it.hasNext();) {
			account = (AccountInfo) it.next();
			// Linear scan that returns the first entry whose host and user both match, ignoring
			// case, or null.
			if (account.getHost().equalsIgnoreCase(host)
					&& account.getUser().equalsIgnoreCase(user)) {
				return account;
			}
		}
		return null;
	}

	/**
	 * 装载用户信息数据
	 */
	public synchronized void load() throws IOException {
		File file = new File(StorageHelper.getAccountsDirectory(), "account.dat");
		// A missing file is created empty, and the available() check below then reads it as zero
		// accounts.
		if (!file.exists()) {
			file.createNewFile();
		}
		FileInputStream inputStream = StorageHelper.openInputStream(file);
		if (null != inputStream) {
			DataInputStream dataStream = new DataInputStream(inputStream);
			try {
				// An empty file has no leading count; reading one would throw EOFException.
				if (0 != dataStream.available()) {
					// The layout is an int count followed by that many records. A truncated record
					// throws, but the records read before it stay in the list.
					int count = dataStream.readInt();
					for (int i = 0; i < count; ++i) {
						AccountInfo account = new AccountInfo();
						account.setHost(dataStream.readUTF());
						account.setUser(dataStream.readUTF());
						// Each byte block is an int length followed by exactly that many bytes,
						// the same shape save writes.
						byte[] passwordBytes = new byte[dataStream.readInt()];
						dataStream.readFully(passwordBytes, 0, passwordBytes.length);
						passwordBytes = AppUtils.decode(passwordBytes);
						account.setPassword(new String(passwordBytes));
						byte[] tokenBytes = new byte[dataStream.readInt()];
						dataStream.readFully(tokenBytes, 0, tokenBytes.length);
						tokenBytes = AppUtils.decode(tokenBytes);
						account.setToken(new String(tokenBytes));
						this.accounts.add(account);
					}
				}
			} finally {
				dataStream.close();
			}
		}
	}

	/**
	 * 增加一条用户信息到内存中
	 * 
	 * @param account
	 *            用户信息
	 */
	public synchronized void addAccount(AccountInfo account) {
		if (account != null) {
			// 删除用户同一用户名的存储信息。
			for (Iterator it = this.accounts.iterator(); it.hasNext();) {
				// Removes only the first equal entry, e.g. adding ("A.com","Bob") drops a stored
				// ("a.com","bob").
				if (this.comparator.compare(account, it.next()) == 0) {
					it.remove();
					break;
				}
			}
			this.accounts.add(account);
			try {
				// Persists at once; a write failure is printed and the in-memory change is kept.
				save();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 保存所有用户信息到文件account.dat中
	 */
	public synchronized void save() throws IOException {
		// An empty list writes nothing, so the file keeps its previous content.
		if ((null == this.accounts) || (this.accounts.size() == 0))
			return;

		// The records are built in memory first, so the file is written in a single call only
		// after every record has been encoded.
		ByteArrayOutputStream os = new ByteArrayOutputStream();

		DataOutputStream dos = new DataOutputStream(os);
		dos.writeInt(this.accounts.size());
		for (Iterator it = this.accounts.iterator(); it.hasNext();) {
			AccountInfo account = (AccountInfo) it.next();
			dos.writeUTF(account.getHost());
			dos.writeUTF(account.getUser());
			// getBytes here and new String in load both use the platform default charset, so the
			// two must run with the same default.
			byte[] passwordBytes = account.getPassword().getBytes();
			passwordBytes = AppUtils.encode(passwordBytes);
			dos.writeInt(passwordBytes.length);
			dos.write(passwordBytes, 0, passwordBytes.length);
			byte[] tokenBytes = account.getToken().getBytes();
			tokenBytes = AppUtils.encode(tokenBytes);
			dos.writeInt(tokenBytes.length);
			dos.write(tokenBytes, 0, tokenBytes.length);
		}

		dos.flush();
		dos.close();

		byte[] data = os.toByteArray();

		if (null != data) {
			StorageHelper.writeBytes(new File(StorageHelper.getAccountsDirectory(), "account.dat"), data);
		}
	}

	/**
	 * 清除所有用户信息
	 */
	public synchronized void clear() {
		// Deletes the whole accounts directory, account.dat included, then drops the in-memory
		// entries.
		StorageHelper.deleteQuietly(StorageHelper.getAccountsDirectory());
		this.accounts.clear();
	}
}
