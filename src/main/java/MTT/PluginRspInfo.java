/*
 * Keeps plugin version bookkeeping, mostly in static fields shared by every instance, and persists
 * part of it to the file StorageHelper.getFlashInfoFile returns. saveToFile writes four UTF
 * strings (latest version, source URL, count as text, extra) then a long file size, and
 * readFromFile reads them back in that order, so the two must change together.
 */
package MTT;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.mtt.device.ErrorLogger;
import com.tencent.mtt.device.StorageHelper;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;

public final class PluginRspInfo extends JceStruct {
	/**
	 * Instance strings start empty; the calls for latestVersion, path, sourceUrl, flag and extra
	 * assign static fields to themselves, so creating an instance does not reset the shared state.
	 */
	public PluginRspInfo() {
		name = "";
		description = "";
		creator = "";
		downloadUrl="";
		homepageUrl="";
		updatePageUrl="";
		iconUrl="";
		tip ="";
		bootLoad = false;
		fileSize = 0;
		setName(name);
		setLatestVersion(latestVersion);
        setPath(path);
        setDescription(description);
        setCreator(creator);
        setDownloadUrl(downloadUrl);
        setHomepageUrl(this.homepageUrl);
        setSourceUrl(this.sourceUrl);
        setUpdatePageUrl(this.updatePageUrl);
        setIconUrl(this.iconUrl);
        setTip(this.tip );
        setBootLoad(this.bootLoad);
        setFlag(this.flag);
        setExtra(extra);
        setFileSize(fileSize);
	}

	public String getLatestVersion() {
		return latestVersion;
	}

	public void setFlag(byte byte1) {
		flag = byte1;
	}

	public void setVersionCode(int i) {
		versionCode = i;
	}

	public void setFileSize(long l) {
		fileSize = l;
	}

	public void readFrom(JceInputStream jceinputstream) {

	}

	public void writeTo(JceOutputStream jceoutputstream) {

	}

	public void setName(String s) {
		name = s;
	}

	public void display(StringBuilder stringbuilder, int i) {

	}

	public void setBootLoad(boolean flag1) {
		bootLoad = flag1;
	}


	/**
	 * 从文件中读取插件版本号信息
	 */
	public void readFromFile()
	{
		// The stored flash version is fetched before the file check; if the info file is null or
		// missing the method returns and nothing is changed.
		String readFlashVersion = StorageHelper.readFlashVersion();
		File localFile = StorageHelper.getFlashInfoFile();
		if ((localFile == null) || (!localFile.exists()))
			return;

		String info_latestVersion = null, info_sourceUrl = null, info_count = null, info_extra = null;
		long info_fileSize = 0;

		boolean readOK = true;

		DataInputStream dis = null;

		// The five reads must follow the write order in saveToFile; any IOException clears readOK
		// so that none of the values read so far are applied.
		try
		{
			dis = new DataInputStream(StorageHelper.openInputStream(localFile));
			info_latestVersion = dis.readUTF();
			if (info_latestVersion == null)
			{
				info_latestVersion = "";
			}

			info_sourceUrl = dis.readUTF();
			if (info_sourceUrl == null)
			{
				info_sourceUrl ="";
			}

			info_count = dis.readUTF();
			if (info_count == null)
			{
				info_count ="-1";
			}

			info_extra = dis.readUTF();
			if (info_extra == null)
			{
				info_extra ="";
			}

			info_fileSize = dis.readLong();

		} catch (IOException ex) {
			ex.printStackTrace();

			readOK = false;
		}
		finally
		{
			if (dis != null)
			{
				try {
					dis.close();
				} catch (Exception ex)
				{
					ex.printStackTrace();
				}
			}
		}

		if (readOK)
		{
			if (readFlashVersion == null)
			{
				// A missing stored flash version falls back to v0.0, the same value currentVersion
				// starts with.
				readFlashVersion ="v0.0";
			}

			// 设置到内存映像中去
			setLatestVersion(info_latestVersion);
			setSourceUrl(info_sourceUrl);
			// count is stored as text, so a saved -1 round-trips through Integer.toString and
			// Integer.parseInt back to -1.
			setCount(Integer.parseInt(info_count));
			setExtra(info_extra);
			setFileSize(info_fileSize);
			setCurrentVersion(readFlashVersion);
		}

	}

	public void setCount(int i) {
		count = i;
	}

	public void setLatestVersion(String s) {
		latestVersion = s;
	}
	
	/** 
	 * 保存新的插件版本号信息
	 * 
	 * 将最新版本+URL+次数(初始为-1)+额外信息等 写入到信息文件中
	 * 
	 */
	public void saveToFile(boolean tcloud_ok) {

		DataOutputStream dos = null;

		File localFile = StorageHelper.getFlashInfoFile();

		try
		{
			// 如果文件不存在,则新建
			if (!localFile.exists())
			{
				localFile.createNewFile();
			}

			// 参数为真时,把latestVersion作为新的currentVersion,次数重新为-1
			if (tcloud_ok)
			{
				// When tcloud_ok is true the pending latest version is promoted: with
				// latestVersion v2, for example, currentVersion becomes v2, count becomes -1, and
				// v2 is stored via writeFlashVersion before the info file is written.
				currentVersion = latestVersion;
				count =-1;

				StorageHelper.writeFlashVersion(currentVersion);
			}

			// 顺序写入 UTF: latestVersion, sourceUrl, count, extra 然后 long :filesize

			String strLatestVersion = latestVersion;
			String strSourceUrl = sourceUrl;
			String strCount = Integer.toString(count);
			String strExtra = extra;
			long filesize = fileSize;

			dos =  new DataOutputStream ( StorageHelper.openOutputStream(localFile) );

			// writeUTF throws on null, so null strings are replaced by an empty string and the
			// count by -1.
			dos.writeUTF(strLatestVersion == null ? "" : strLatestVersion);
			dos.writeUTF(strSourceUrl == null ? "" : strSourceUrl);
			dos.writeUTF(strCount == null ? "-1" : strCount);
			dos.writeUTF(strExtra == null ? "" : strExtra);
			dos.writeLong(filesize);

		}
		catch (Throwable localThrowable)
		{
			// Any Throwable, including a failed file creation, is logged through ErrorLogger and
			// printed but not rethrown, so callers cannot tell whether the save succeeded.
			ErrorLogger.log("PluginRspInfo", localThrowable);
			localThrowable.printStackTrace();

		}
		finally
		{
			// 确保关闭文件
			if (dos != null)
			{
				try {
					dos.close();

				}catch (Exception ex)
				{
					ex.printStackTrace();
				}

			}
		}

	}

	public void setPath(String s) {
		path = s;
	}

	public void setDescription(String s) {
		description = s;
	}

	public void setCreator(String s) {
		creator = s;
	}

	public void setDownloadUrl(String s) {
		downloadUrl = s;
	}

	public void setHomepageUrl(String s) {
		homepageUrl= s;
	}

    public void setSourceUrl(String url) {
        this.sourceUrl = url;
    } 

	public void setUpdatePageUrl(String s) {
		updatePageUrl = s;
	}

	public void setIconUrl(String s) {
		iconUrl = s;
	}

	public void setTip(String s) {
		tip = s;
	}

	public void setExtra(String s) {
		extra = s;
	}

	public void setCurrentVersion(String s) {
		currentVersion = s;
	}

    /**
     * Static fields are shared across all instances: a setter such as setLatestVersion or setCount
     * called on one instance is visible through every other, and readFromFile and saveToFile read
     * and write this shared state.
     */
    public static int versionCode = -1;
    public static String currentVersion = "v0.0";
    public static String latestVersion = "";
    public static String path = "";
    public String name;
    public String description;
    public String creator;
    public String downloadUrl;
    public String homepageUrl;
    public static String sourceUrl = "";
    public String updatePageUrl;
    public String iconUrl;
    public String tip;
    public boolean bootLoad;
    public static byte flag = 0;
    public long fileSize;
    public static String extra = "";
    private static int count = -1;

}
