/*
 * Manages twelve speed-dial slots stored in the SQLite table snapshot, keyed by sequence 0 to 11,
 * with each image saved as a file named after its sequence. initialize creates and seeds the table
 * from an asset ini file when the table is missing, then marks the occupied slots. loadItem stores
 * an entry and reuses an image already saved for the same URL; otherwise it sends an image request
 * through a SnapshotTask, whose end reaches handleSnapshotTask through the listener. Most paths
 * end in applyBitmap or useDefaultImage, which store the entry and answer the BitmapCallback.
 */
package com.tencent.mtt.engine.config2;

import MTT.ImgReq;
import MTT.ImgRsp;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.qq.jce.wup.UniPacket;
import com.tencent.internat.mtt.R;
import com.tencent.mtt.database.DatabaseManager;
import com.tencent.mtt.device.ResourceStrings;
import com.tencent.mtt.device.StorageHelper;
import com.tencent.mtt.device.StreamUtils;
import com.tencent.mtt.device.UrlUtils;
import com.tencent.mtt.engine.AppEngine;
import com.tencent.mtt.engine.BrowserEngine;
import com.tencent.mtt.ui.dialog.MttAlertDialog;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SpeedDialManager {
	/**
	 * These pixel sizes are read once in the static block below; itemWidth also caps the image
	 * size requested in buildImgRequest.
	 */
	public static int itemHeight = -1;
	public static int innerHeight = -1;
	public static int itemWidth = -1;
	public static float itemScale = 0.5f;
	private String configFileName = "speeddial.ini";
	private SpeedDialListenerAdapter listener = new SpeedDialListenerAdapter(this);
	/**
	 * Holds one flag per sequence 0 to 11, and indexing with any other sequence throws. The flags
	 * start all false, so initialize must run markUsedSlots before findFreeSlot can skip stored
	 * entries.
	 */
	private boolean[] slotUsed = new boolean[12];
	private static int MODE_FIRST = 1;
	private static int MODE_SECOND = 2;
	private static int MODE_THIRD = 3;
	static {
		// Runs at class load, so AppEngine must already hold a context when the manager is first
		// used.
		Context context = AppEngine.getInstance().getContext();
		innerHeight = context.getResources().getDimensionPixelSize(R.dimen.fast_link_item_inner_height);
		itemHeight = innerHeight;
		itemWidth = context.getResources().getDimensionPixelSize(R.dimen.fast_link_item_width);
	}

	// 将ImgReq对象打包成二进制流
	private UniPacket buildRequestPacket(String url, int urlType) {
		// A null return here makes requestImage fall back to the default image.
		if (ResourceStrings.isEmpty(url)) {
			return null;
		}

		UniPacket packet = new UniPacket();
		packet.b("config");
		packet.c("getImg");
		packet.a("req", this.buildImgRequest(url, urlType));
		return packet;
	}

	/**
	 * 从游标中获取一个扩展快捷方式图片表对象
	 * 
	 * @param cursor
	 * @param i
	 *            行的索引号
	 * @return 一个SpeedDialItem对象
	 */
	private SpeedDialItem readItem(Cursor cursor, int i) {
		// 行定位
		if (cursor != null && i < cursor.getCount()) {
			// Returns null for a null cursor or an index past the last row, e.g. row 0 of an empty
			// result, which is how findBySequence reports no match.
			cursor.moveToPosition(i);
		} else {
			return null;
		}

		// 生成条目对象
		SpeedDialItem item = new SpeedDialItem();
		// Column indexes follow the CREATE TABLE order in initialize: ID, NAME, URL, IMAGE_PATH,
		// SEQUENCE.
		item.setRowId(cursor.getInt(0));
		item.setName(cursor.getString(1));
		item.setUrl(cursor.getString(2));
		item.setImagePath(cursor.getString(3));
		item.setSequence(cursor.getInt(4));
		return item;
	}

	/**
	 * 从游标中获取条目列表
	 * 
	 * @param cursor
	 *            输入参数，从游标中读取所有的扩展快捷方式图片表条目列表
	 * @return 所有的扩展快捷方式图片表条目列表
	 */
	private List readItems(Cursor cursor) {
		List itemList = null;
		if (cursor != null) {
			itemList = new ArrayList();
			try {
				// The cursor is closed even if reading fails, and an empty result gives an empty
				// list rather than null.
				if (cursor.moveToFirst()) {
					for (int i = 0; i < cursor.getCount(); ++i) {
						itemList.add(readItem(cursor, i));
					}
				}
			} finally {
				cursor.close();
			}
		}
		return itemList;
	}

	public static void onUpgrade(SQLiteDatabase db, int oldVersion,
			int newVersion) {

		// Both branches drop the table when oldVersion is below 8 and newVersion is 9 or more,
		// e.g. 7 to 9 or 7 to 10; 8 to 10 keeps it. A later initialize finds the table missing and
		// recreates it.
		if (newVersion == 9 && oldVersion < 8) {
			db.execSQL("DROP TABLE snapshot;");

		} else if (newVersion > 9 && oldVersion < 8) {

			db.execSQL("DROP TABLE snapshot;");

		}
	}

	private void applyBitmap(SpeedDialItem item, Bitmap bitmap,
			BitmapCallback callback) {
		if (item == null || callback == null) {
			return;
		}

		// A missing name becomes the site name derived from the URL, or empty.
		if (ResourceStrings.isEmpty(item.getName())) {
			String name = UrlUtils.getSiteName(item.getUrl());
			item.setName(ResourceStrings.isEmpty(name) ? "" : name);
		}

		// The image counts as a default icon only when all four corner pixels are colour 0 (fully
		// transparent). Any other corner colour makes it a snapshot.
		boolean isDefault = true;
		if (bitmap != null) {
			int maxX = bitmap.getWidth();
			int maxY = bitmap.getHeight();
			maxX -= 1;
			maxY -= 1;
			isDefault &= 0 == bitmap.getPixel(0, 0);
			isDefault &= 0 == bitmap.getPixel(maxX, maxY);
			isDefault &= 0 == bitmap.getPixel(maxX, 0);
			isDefault &= 0 == bitmap.getPixel(0, maxY);

		}

		// An existing row with this sequence is updated; otherwise a new row is inserted. E.g.
		// sequence 4 with an opaque corner saves "4_snapshot.png".
		SpeedDialItem original = findBySequence(item.getSequence());
		if (original != null) {
			String fileSuffix = isDefault ? "_icon.png" : "_snapshot.png";
			StorageHelper.saveSnapshot(item.getSequence() + fileSuffix, bitmap);
			item.setImagePath(item.getSequence() + fileSuffix);
			// The three-argument callback reports a stored entry; the two-argument one is used
			// when the database write failed.
			if (updateItem(item)) {
				callback.onBitmapReady(bitmap, item.getName(), isDefault);
			} else {
				callback.onBitmapReady(bitmap, item.getName());
			}
		} else {
			// Only a result of -1 counts as not stored here.
			if (saveItem (item, bitmap, isDefault) != -1) {
				callback.onBitmapReady(bitmap, item.getName(), isDefault);
			} else {
				callback.onBitmapReady(bitmap, item.getName());
			}
		}
	}

	void handleSnapshotTask(SnapshotTask task) {
		// Called when the task ends, whether it finished, failed or was cancelled. Each failure
		// below falls back to useDefaultImage instead of leaving the callback unanswered.
		if (task == null || task.getCallback() == null) {
			return;
		}

		SpeedDialItem item = task.getItem();
		BitmapCallback callback = task.getCallback();
		byte[] body = task.getResponseBody();
		if (body == null || body.length < 1) {
			// 获取页面截图失败了，默认图标显示
			useDefaultImage(item, callback);
			return;
		}

		Bitmap bitmap = null;
		UniPacket uniPacket = new UniPacket();
		uniPacket.a(body);

		// 返回数据
		Integer code = (Integer) uniPacket.a("");
		// A nonzero result code, a missing ImgRsp, missing image bytes or bytes that do not decode
		// each fall back to the default image.
		if (code.intValue() != 0) {
			useDefaultImage(item, callback);
			return;
		}
		ImgRsp imgRsp = (ImgRsp) uniPacket.a("rsp");
		// 没有回应数据
		if (imgRsp == null) {
			useDefaultImage(item, callback);
			return;
		}
		// The server's site name replaces the item's name only when that name is empty or still
		// equals the URL's site name, so a name the user chose is kept.
		if (!ResourceStrings.isEmpty(imgRsp.getSName())) {
			String name = item.getName();

			if (!ResourceStrings.isEmpty(name)) {
				if (name.equals(UrlUtils.getSiteName(item.getUrl()))) {
					item.setName(imgRsp.getSName());
				}
			} else {
				item.setName(imgRsp.getSName());
			}

		}
		// 装载图片
		byte[] imageBytes = imgRsp.sData;
		if (imageBytes != null && imageBytes.length > 0) {
			bitmap = BitmapFactory.decodeByteArray(imageBytes, 0,
					imageBytes.length);
			if (bitmap != null) {
				applyBitmap (item, bitmap, callback);
			} else { // 装载图片无效
				useDefaultImage(item, callback);
			}
		} else { // 图片错误
			useDefaultImage(item, callback);
		}
	}

	private int insertItem(SpeedDialItem item) {
		// Returns the database insert result, or -1 for a null item; saveItem passes this value
		// back to its caller.
		if (item == null) {
			return -1;
		}
		return DatabaseManager.getInstance().insert(
				"snapshot", toContentValues(item));
	}

	/*
	 * 生成一个图片请求
	 */
	private ImgReq buildImgRequest(String url, int urlType) {
		if (ResourceStrings.isEmpty(url)) {
			return null;
		}
		ImgReq request = new ImgReq();
		request.setUserBase(BrowserEngine.getBrowserCore().getTaskMgr().getUserBase());

		// Requests a square image no wider than 112 pixels, e.g. itemWidth 150 gives 112 by 112
		// and 96 gives 96 by 96.
		int size = itemWidth;
		if (size > 112) {
			size = 112;
		}

		request.setWidth(size);
		request.setHeight(size);
		request.setUrl(url);

		int thumbnailDate = 0;

		request.setImgTime(thumbnailDate);
		request.setUrlType(urlType);
		return request;
	}

	private void requestImage(SpeedDialItem item, BitmapCallback callback) {
		if (item == null || callback == null) {
			return;
		}

		// An invalid URL skips the network and stores the entry with the default image.
		if (!UrlUtils.isValidUrl(item.getUrl())) {
			this.useDefaultImage(item, callback);
			return;
		}

		if (item.getSequence() != -1) {
			SpeedDialItem original = findBySequence(item.getSequence());
			if (original != null) {
				if (original.getUrl().equals(item.getUrl())) {
				}
			}
		} else {
			// An unassigned sequence (-1) takes the lowest free slot. With all twelve taken, a
			// dialog is shown and the callback is never called.
			int newSequence = this.findFreeSlot();
			if (newSequence != -1) {
				item.setSequence(newSequence);
			} else { // 快捷方式数量不足
				Context context = AppEngine.getInstance().getContext();
				MttAlertDialog.MttAlertDlgBuilder mb = new MttAlertDialog.MttAlertDlgBuilder(
						context);
				mb.setMessage(R.string.full_snapshot);
				mb.setTitle(R.string.info,
						R.drawable.dialog_select_icon);
				mb.setPositiveButton(R.string.ok, null);
				// 显示窗口内容
				mb.create().show();
				return;
			}

		}

		// The slot is marked before the request goes out, so another load cannot take it while
		// this one is in flight.
		this.slotUsed[item.getSequence()] = true;

		// Only an empty URL yields a null packet here; the urlType 2 is stored into the ImgReq.
		UniPacket requestPacket = this.buildRequestPacket(item.getUrl(), 2);
		if (requestPacket == null) {
			useDefaultImage(item, callback);
		} else {
			// 建立图片截取任务
			byte[] body = requestPacket.a();
			// The task carries the item and the callback, so handleSnapshotTask can answer the
			// same caller when the task ends.
			SnapshotTask task = new SnapshotTask(item, body, callback);
			// The listener routes the task's end back to handleSnapshotTask.
			task.addListener(listener);

			// 执行任务
			AppEngine.getInstance().getHistoryMgr().addTask(task);
		}
	}

	/**
	 * Looks up entries with the same URL through the browser data store and returns the first one
	 * that has an image path. Returns null for an empty URL or when no such entry exists.
	 */
	private SpeedDialItem findCachedItem(SpeedDialItem item) {
		if (item == null) {
			return null;
		}

		String url = item.getUrl();
		if (ResourceStrings.isEmpty(url)) {
			return null;
		}

		// The results are cast to SpeedDialItem, so the store must return that type.
		List bookmarks = BrowserEngine.getInstance().getDataStore().findByUrl(url);
		if (bookmarks == null || bookmarks.size() < 1) {
			return null;
		}

		for (Iterator it = bookmarks.iterator(); it.hasNext();) {
			item = (SpeedDialItem) it.next();
			if (ResourceStrings.isEmpty(item.getImagePath())) {
				continue;
			}
			return item;
		}
		return null;
	}

	/**
	 * Stores the entry without writing a new image and answers with a null bitmap through the
	 * two-argument callback.
	 */
	private void useDefaultImage(SpeedDialItem item, BitmapCallback callback) {
		if (item == null || callback == null) {
			return;
		}

		// 根据序号去数据库寻找
		SpeedDialItem original = findBySequence(item.getSequence());
		if (original != null) {
			// A stored name wins over the incoming one, and the URL's site name is only the last
			// fallback.
			if (!TextUtils.isEmpty(original.getName())) {
				item.setName(original.getName());
			}
			if (ResourceStrings.isEmpty(item.getName())) {
				String name = UrlUtils.getSiteName(item.getUrl());
				item.setName(ResourceStrings.isEmpty(name) ? "" : name);
			}
			updateItem(item);
		} else { // 没有找到地址，缺省备份站名图片
			if (ResourceStrings.isEmpty(item.getName())) {
				String name = UrlUtils.getSiteName(item.getUrl());
				item.setName(ResourceStrings.isEmpty(name) ? "" : name);
			}
			// The new row keeps whatever image path the item already had, since no bitmap is
			// written.
			saveItem(item, null, true);
		}

		callback.onBitmapReady(null, item.getName());
	}

	/**
	 * 将SpeedDialItem转换为ContentValues，用于将SpeedDialItem存入数据库
	 * 
	 * @param item
	 *            扩展快捷方式图标表条目对象
	 * @return 值
	 */
	private ContentValues toContentValues(SpeedDialItem item) {
		// ID is left out so inserts take the autoincrement key, and rows are found by SEQUENCE
		// instead. A null item gives empty values.
		ContentValues values = new ContentValues();
		if (item != null) {
			values.put("NAME", item.getName());
			values.put("URL", item.getUrl());
			values.put("IMAGE_PATH", item.getImagePath());
			values.put("SEQUENCE", item.getSequence());
		}
		return values;
	}

	private void sendLoadBroadcast() {
		// Called only from initialize, after the missing table was created and seeded.
		Intent intent = new Intent("internat.load_fastlinks");
		Context context = BrowserEngine.getInstance().getContext();
		context.sendBroadcast(intent);
	}

	private void markUsedSlots() {
		List list = getAllItems();
		for (int i = 0; list != null && i < list.size(); i++) {
			SpeedDialItem item = (SpeedDialItem) list.get(i);
			int seq = item.getSequence();
			// Only sets flags, never clears them; sequences 12 and above are skipped.
			if (seq < slotUsed.length) {
				slotUsed[seq] = true;
			}
		}
	}

	public int saveItem(SpeedDialItem item, Bitmap bitmap, boolean isDefault) {
		try {
			if (item != null) {
				// A sequence of -1 asks for the lowest free slot; with none free it returns -2
				// before anything is written.
				if (item.getSequence() == -1) {
					// 条目书签序列号，如果没有指定
					int newSequence = this.findFreeSlot();
					if (newSequence == -1) { // 快捷方式数量不足
						return -2;
					}
					item.setSequence(newSequence);
				}
				this.slotUsed[item.getSequence()] = true;

				if (bitmap != null) {
					// 保存图片到文件系统中，并设置相对地址
					String fileSuffix = isDefault ? "_icon.png" : "_snapshot.png";
					StorageHelper.saveSnapshot(item.getSequence() + fileSuffix,
							bitmap);
					item.setImagePath(item.getSequence() + fileSuffix);
				}
				return this.insertItem(item);
			}
		} catch (Exception e) {
		}
		// Returns -1 for a null item or any exception, including a sequence outside 0 to 11.
		return -1;
	}

	public SpeedDialItem findBySequence(int sequence) {
		Cursor cursor = null;
		try {
			// Matches SEQUENCE as a quoted literal, e.g. SEQUENCE='4'. Only the first row is
			// returned, or null when none matches or the query fails.
			String selection = "SEQUENCE='"
					+ sequence + "'";
			cursor = DatabaseManager.getInstance().queryOrdered(
					"snapshot", selection, null);
			return readItem(cursor, 0);
		} catch (Exception ex) {
			return null;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	public List findByUrl(String url) {
		if (ResourceStrings.isEmpty(url)) {
			return null;
		}
		try {
			// The URL is bound as an argument. The result is a possibly empty list, or null for an
			// empty URL or a failed query.
			String[] whereArgs = new String[] { url };
			Cursor cursor = DatabaseManager.getInstance().queryColumns(
					"snapshot", null,
					"URL=?", whereArgs, null);
			return readItems(cursor);
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}

	public void initialize() {
		AppEngine.getInstance();
		// Seeding happens only when the table is missing, on first start or after onUpgrade
		// dropped it, but slots are marked on every call.
		if (!DatabaseManager.getInstance().tableExists("snapshot")) {
			if (!DatabaseManager.getInstance().tableExists("snapshot")) {
				IniConfig ini = null;
				try {
					String path = "";
					// The three-letter ISO language code is cut to two letters, e.g. "eng" to
					// "en". If "en/speeddial.ini" opens from assets, files are read from "en/";
					// otherwise they come from the asset root.
					String language = AppEngine.getInstance().getContext()
							.getResources().getConfiguration().locale
							.getISO3Language(); // 好几个字符

					if (language.length() >= 2)
						language = language.substring(0, 2);
					String dir = language + "/" + configFileName;
					try {
						InputStream stream = AppEngine.getInstance()
								.getContext().getAssets().open(dir);
						if (stream != null) {
							path = language + "/";
							stream.close();
						}
					} catch (Exception e) {
					}
					ini = new IniConfig(this, path + configFileName);
					String sql = "CREATE TABLE snapshot ( ID INTEGER PRIMARY KEY autoincrement, NAME TEXT, URL TEXT, IMAGE_PATH TEXT, SEQUENCE INTEGER);";
					DatabaseManager.getInstance().execSql(sql);
					// Reads up to twelve entries numbered from 1 and stops at the first with a
					// missing name, url or icon. Entry n gets sequence n-1, so ini entry 1 fills
					// slot 0.
					int max = 12;

					for (int i = 0; i < max; i++) {
						String name = ini.getValue("name", "name" + (i + 1));
						String url = ini.getValue("url", "url" + (i + 1));
						String icon = ini.getValue("icon", "icon" + (i + 1));
						if (name == null || url == null || icon == null) {
							break;
						}

						// load from assets
						InputStream is = StorageHelper.openAsset(path
								+ "images/" + icon);
						// Icons come from the images folder under the chosen language path and are
						// saved as default icons.
						byte[] bytes = StreamUtils.readBytes(is);
						Bitmap bm = BitmapFactory.decodeByteArray(bytes, 0,
								bytes.length);

						saveItem(new SpeedDialItem(name,
								UrlUtils.normalizeUrl(url), i), bm, true);
					}
				} catch (Exception e) {
					// Any failure stops seeding; entries saved so far stay, and the broadcast
					// still goes out.
					e.printStackTrace();
				}
			}
			sendLoadBroadcast();
		}
		// Rebuilds the slot flags from the stored rows so findFreeSlot skips their sequences.
		markUsedSlots();
	}

	public void loadItem(SpeedDialItem item, BitmapCallback callback) {
		if (item == null) {
			return;
		}
		// The URL is normalized before it is stored or matched, so lookups compare the same form
		// as the seeded entries.
		item.setUrl(UrlUtils.normalizeUrl(item.getUrl()));

		// The entry is written first, updated if its sequence exists and inserted otherwise, so it
		// stays stored even if its image never loads.
		SpeedDialItem original = findBySequence(item.getSequence());

		if (original != null) {
			updateItem(item);
		} else {
			saveItem(item, null, true);
		}

		// 首先寻找同地址且已有图片的条目
		SpeedDialItem cachedItem = findCachedItem(item);
		// An image already saved for the same URL is reused without a request; only when none
		// loads does requestImage start a SnapshotTask.
		if (cachedItem != null) {
			Bitmap bitmap = StorageHelper.loadSnapshot(cachedItem
					.getImagePath());
			if (bitmap != null) {
				String name = item.getName();
				// As in handleSnapshotTask, the cached name replaces only an empty name or one
				// equal to the URL's site name.
				if (!ResourceStrings.isEmpty(name)) {
					if (name.equals(UrlUtils.getSiteName(item.getUrl()))) {
						item.setName(cachedItem.getName());
					}
				} else {
					item.setName(cachedItem.getName());
				}

				this.applyBitmap(item, bitmap, callback);
				return;
			}
		}
		this.requestImage(item, callback);
	}

	public boolean updateItem(SpeedDialItem item) {
		boolean bResult = false;
		try {
			// Updates every row with this sequence and returns true unless an exception is thrown,
			// even when no row matched.
			String selection = "SEQUENCE='"
					+ item.getSequence() + "'";
			DatabaseManager.getInstance().update(
					"snapshot", toContentValues(item),
					selection);
			bResult = true;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return bResult;
	}

	/**
	 * 按序号升序获取所有条目
	 * 
	 * @return 条目列表，失败返回null
	 */
	public List getAllItems() {
		List list = null;
		try {
			// Sorted by SEQUENCE ascending; null when the query fails.
			list = readItems(DatabaseManager.getInstance().queryOrderBy(
					"snapshot",
					"SEQUENCE ASC"));
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return list;
	}

	/**
	 * 删除一个序号对应的条目及其图片文件
	 * 
	 * @param sequence
	 *            条目序号
	 * @return 是否删除成功
	 */
	public boolean deleteItem(int sequence) {
		boolean bResult = false;
		try {
			// Deletes the image file before the row, then frees the slot; any exception gives
			// false.
			SpeedDialItem item = findBySequence(sequence);
			// 删除图片文件
			if (item != null) {
				StorageHelper.deleteSnapshot(item.getImagePath());
			}
			String selection = "SEQUENCE='"
					+ sequence + "'";
			DatabaseManager.getInstance().deleteRowsWhere(
					"snapshot", selection);
			this.slotUsed[sequence] = false;
			bResult = true;
		} catch (Exception ex) {
		}
		return bResult;
	}

	/**
	 * 寻找一个空闲的端口序列号
	 * 
	 * @return 空闲的端口序列号
	 */
	public int findFreeSlot() {
		// Returns the lowest unused index, e.g. with slots 0, 1 and 3 used it returns 2, and -1
		// when all twelve are used.
		for (int i = 0; i < slotUsed.length; i++) {
			if (!slotUsed[i]) {
				return i;
			}
		}
		return -1;
	}
}
