/*
 * Holds the user's device profile: guid, versions, channel, imei, session strings, several host,
 * path and domain lists, and config pairs. save writes it to a binary file, and load reads it back
 * in exactly the same field order. load takes the legacy profile file if it exists, reading a
 * subset of fields and then deleting it; otherwise it reads the user-info file. hosts,
 * backupHosts, paths, domains, tags and configs are static, so every instance shares them, and
 * initDefaults on any instance replaces them.
 */
package com.tencent.mtt.engine.config;

import MTT.ConfInfo;

import com.tencent.mtt.device.AppUtils;
import com.tencent.mtt.device.ErrorLogger;
import com.tencent.mtt.device.StorageHelper;
import com.tencent.mtt.device.StreamUtils;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class UserInfo {

    public UserInfo() {
        initDefaults();
    }

    /**
     * Only null strings get defaults, but every list, the static ones included, is always replaced
     * by a new empty one. Calling this after load therefore discards the loaded lists, apart from
     * hosts, which it refills. A missing guid becomes a new 16-byte array.
     */
    public void initDefaults() {
        if (guid == null) {
            guid = new byte[16];
        }
        guidHex = AppUtils.bytesToHex(guid);
        if (guidHex == null) {
            guidHex = "";
        }
        if (imei == null) {
            imei = "";
        }
        if (sessionKey == null) {
            sessionKey = "";
        }
        if (extraValue == null) {
            extraValue = "";
        }
        if (extraKey == null) {
            extraKey = "";
        }
        if (sessionToken == null) {
            sessionToken = "";
        }
        if (channel == null) {
            channel = "";
        }
        hosts = new Vector();
        backupHosts = new Vector();
        recentList = new ArrayList();
        extraList = new ArrayList();
        paths = new Vector();
        domains = new Vector();
        tags = new Vector();
        configs = new ArrayList();
        // Afterwards hosts holds exactly DEFAULT_HOSTS, with no duplicates. The config server
        // setting is read now, as it may have changed since this class was loaded.
        DEFAULT_HOSTS[0] = ConfigRequestManager.configServer;
        for (int i = 0; i < DEFAULT_HOSTS.length; i++) {
            if (!hosts.contains(DEFAULT_HOSTS[i])) {
                hosts.add(DEFAULT_HOSTS[i]);
            }
        }

    }

    /**
     * The legacy profile file takes precedence: when it exists, the user-info file is not read in
     * this call. Any failure is rethrown unchanged through sneakyThrow, without being declared.
     */
    public void load() {
        try {
            File profileFile = StorageHelper.getLocalProFile();
            if (profileFile != null && profileFile.exists()) {
                // legacy profile file: read once, then removed
			    DataInputStream dis = null;
			    try {	    	
			        dis = new DataInputStream(StorageHelper.openInputStream(profileFile));
			        // The legacy layout starts with a UTF string, long, int, long and int that are
			        // read only to skip them. It has no counts, lists or session fields.
			        dis.readUTF();
			        dis.readLong();
			        dis.readInt();
			        dis.readLong();
			        dis.readInt();
			        guid = StreamUtils.readBytes(dis, 16);
			        if (guid == null) {
			            guid = new byte[16];
			        }
			        guidHex = AppUtils.bytesToHex(guid);
			        serverVersion = dis.readInt();
			        clientVersion = dis.readInt();
			        channel = dis.readUTF();
			        imei = dis.readUTF();
			        dis.close();
				} catch (IOException e) {
					throw e;
				} finally {
					if (dis != null) {
						try {
							dis.close();
						} catch (IOException e) {
						}
					}
					// The legacy file is deleted in finally even when reading failed, so it is
					// read at most once. Its values reach the new file only when save is called.
					profileFile.delete();
				}
            } else {
                // 既不存在老的Profile文件，也不存在新的UserInfo文件的情况下，保持变量为初始值
                File file = StorageHelper.getUserInfoFile();
                if (file != null && file.exists()) {
        	        DataInputStream dis = null;
        	        try {
        		        dis = new DataInputStream(StorageHelper.openInputStream(file));
        		        // Every read below must match the order of the writes in save exactly. A
        		        // 16-byte guid is expected because save writes it raw, without a length.
        		        guid = StreamUtils.readBytes(dis, 16);
        		        if (guid == null)
        			        guid = new byte[16];
        		        guidHex = AppUtils.bytesToHex(guid);
        		        serverVersion = dis.readInt();
        		        clientVersion = dis.readInt();
        		        channel = dis.readUTF();
        		        if (channel == null)
        			        channel = "";
        		        imei = dis.readUTF();
        		        if (imei == null)
        			        imei = "";
        		        updateCount = dis.readInt();
        		        retryCount = dis.readInt();
        		        int size = dis.readInt();
        		        hosts.clear();
        		        // Each list is a count followed by that many UTF strings. Empty strings
        		        // are dropped, so null entries, which save writes as empty strings,
        		        // disappear after a reload, while the count still keeps the stream
        		        // aligned.
        		        for (int i = 0; i < size; i++) {
        			        String host = dis.readUTF();
        			        if (host != null && host.length() > 0)
        				        hosts.add(host);
        		        }
        		        size = dis.readInt();
        		        backupHosts.clear();
        		        for (int i = 0; i < size; i++) {
        			        String host = dis.readUTF();
        			        if (host != null && host.length() > 0)
        				        backupHosts.add(host);
        		        }
        		        size = dis.readInt();
        		        paths.clear();
        		        for (int i = 0; i < size; i++) {
        			        String path = dis.readUTF();
        			        if (path != null && path.length() > 0)
        				        paths.add(path);
        		        }
        		        size = dis.readInt();
        		        domains.clear();
        		        for (int i = 0; i < size; i++) {
        			        String domain = dis.readUTF();
        			        if (domain != null && domain.length() > 0)
        				        domains.add(domain);
        		        }
        		        size = dis.readInt();
        		        recentList.clear();
        		        for (int i = 0; i < size; i++) {
        			        String item = dis.readUTF();
        			        if (item != null && item.length() > 0)
        				        recentList.add(item);
        		        }
        		        // A failure in the extraFlag or extraList part is only printed, and
        		        // reading continues from wherever the stream stopped.
        		        try {
        			        extraFlag = dis.readInt();
        			        size = dis.readInt();
        			        extraList.clear();
        			        for (int i = 0; i < size; i++) {
        				        String item = dis.readUTF();
        				        if (item != null && item.length() > 0)
        					        extraList.add(item);
        			        }
        		        } catch(Exception e) {
        			        e.printStackTrace();
        		        }
        		        sessionKey = dis.readUTF();
        		        sessionToken = dis.readUTF();
        		        extraKey = dis.readUTF();
        		        extraValue = dis.readUTF();
        		        size = dis.readInt();
        		        tags.clear();
        		        for (int i = 0; i < size; i++) {
        			        String item = dis.readUTF();
        			        if (item != null && item.length() > 0)
        				        tags.add(item);
        		        }        	
        		        // The count is the number of strings, twice the number of pairs, because
        		        // save writes configs.size() * 2. For example, 6 means 3 key/value pairs.
        		        // Pairs with an empty key or value are dropped.
        		        size = dis.readInt();
        		        configs.clear();
        		        for (int i = 0; i < (size / 2); i++) {
        			        String key = dis.readUTF();
         			        String value = dis.readUTF();
         			        if (key != null && key.length() > 0 && value != null && value.length() > 0) {
         				        ConfInfo item = new ConfInfo();
         				        item.key = key;
         				        item.value = value;
         				        configs.add(item);
         			        }
        		        }
        		        lastStatus = dis.readInt();
        	        } catch (IOException e) {
        		        throw e;
        	        } finally {
        		        if (dis != null) {
        			        try {
        				        dis.close();
        			        } catch (IOException e) {
        			        }
        		        }
        	        }        	
                }
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Creates the file if it is missing and writes the fields in the order load reads them,
     * writing null strings as empty ones. Failures, including a null file from StorageHelper, are
     * logged and not thrown, and the stream is closed in finally. The legacy profile format is
     * never written.
     */
    public void save() {
    	File file = StorageHelper.getUserInfoFile();
    	DataOutputStream dos = null;
		try {
			try {
				if (!file.exists()) {
					file.createNewFile();
				}
				dos = new DataOutputStream(StorageHelper.openOutputStream(file));
				dos.write(guid, 0, guid.length);
				dos.writeInt(serverVersion);
				dos.writeInt(clientVersion);
				dos.writeUTF(channel == null ? "" : channel);
				dos.writeUTF(imei == null ? "" : imei);
				dos.writeInt(updateCount);
				dos.writeInt(retryCount);
				dos.writeInt(hosts.size());
				// The unchecked casts require every list entry to be a String. Any other entry
				// throws ClassCastException, which is logged after part of the file has already
				// been written.
				for (String item: (Vector<String>) hosts) {
					dos.writeUTF(item == null ? "" : item);
				}
				dos.writeInt(backupHosts.size());
				for (String item: (Vector<String>) backupHosts) {
					dos.writeUTF(item == null ? "" : item);
				}
				dos.writeInt(paths.size());
				for (String item: (Vector<String>) paths) {
					dos.writeUTF(item == null ? "" : item);
				}
				dos.writeInt(domains.size());
				for (String item: (Vector<String>) domains) {
					dos.writeUTF(item == null ? "" : item);
				}
				dos.writeInt(recentList.size());
				for (String item: (List<String>) recentList) {
					dos.writeUTF(item == null ? "" : item);
				}
				dos.writeInt(extraFlag);
				dos.writeInt(extraList.size());
				for (String item: (List<String>) extraList) {
					dos.writeUTF(item == null ? "" : item);
				}
				dos.writeUTF(sessionKey == null ? "" : sessionKey);
				dos.writeUTF(sessionToken == null ? "" : sessionToken);
				dos.writeUTF(extraKey == null ? "" : extraKey);
				dos.writeUTF(extraValue == null ? "" : extraValue);
				dos.writeInt(tags.size());
				for (String item: (Vector<String>) tags) {
					dos.writeUTF(item == null ? "" : item);
				}
				// The count is doubled so that load's size / 2 gives back the number of pairs.
				dos.writeInt(configs.size() * 2);
				for(ConfInfo conf: (ArrayList<ConfInfo>) configs) {
					dos.writeUTF(conf.key == null ? "" : conf.key);
					dos.writeUTF(conf.value == null ? "" : conf.value);
				}
				dos.writeInt(lastStatus);
			} catch (Throwable e) {
				ErrorLogger.log("UserInfo", e);
			}
		} finally {
			if (dos != null) {
				try {
					dos.close();
				} catch(Exception e) {
					e.printStackTrace();
				}
			}
		}
    }

    // rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable is thrown unchanged.
        // The RuntimeException return type lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }

    public String sessionKey;
    public String sessionToken;
    public String extraKey;
    public String extraValue;
    /**
     * Must be 16 bytes long, because the file stores it without a length and load reads exactly
     * 16.
     */
    public byte[] guid;
    public String guidHex;
    public int serverVersion;
    public int clientVersion;
    public String channel;
    public String imei;
    public int updateCount = 0;
    public int retryCount = 0;
    public int extraFlag = 0;
    public List recentList;
    public List extraList;
    public int lastStatus = -1;
    /**
     * Filled from configServer when the class loads, and initDefaults refreshes its single entry.
     */
    private static final String DEFAULT_HOSTS[] = { ConfigRequestManager.configServer };
    public static Vector tags = new Vector();
    public static int maxItems = 100;
    /**
     * Null until the first instance runs initDefaults. Like the vectors below, it is shared by
     * every instance.
     */
    public static ArrayList configs = null;

    public static Vector hosts = new Vector();
    public static Vector backupHosts = new Vector();
    public static Vector paths = new Vector();
    public static Vector domains = new Vector();
}
