package com.tencent.mtt.engine.net;

import com.tencent.mtt.device.ByteUtils;
import com.tencent.mtt.device.StorageHelper;
import com.tencent.mtt.engine.task.Listener;
import com.tencent.mtt.engine.task.Task;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Local copies of loaded pages. A page's bytes are held in memory until flush writes them to the
 * pages directory, under the md5 of the page URL; getLocalFile serves them from there (see
 * LocalFileHandler). flush runs when a setting changes how pages are shown, and at exit; at
 * start-up the store is trimmed to its newest MAX_PAGES files.
 */
public class NetworkController implements Listener, Task {
    private static final int MAX_PAGES = 50;

    private final Map<String, List<byte[]>> pending = new HashMap<String, List<byte[]>>();

    private static File getFile(String url) {
        return new File(StorageHelper.getPagesDirectory(), ByteUtils.md5(url));
    }

    /**
     * Deletes the oldest files of the directory until at most max are left.
     */
    static void trim(File directory, int max) {
        File[] files = directory.listFiles();
        int count = files != null ? files.length : 0;
        while (count > max && StorageHelper.deleteOldestFile(directory.listFiles())) {
            count--;
        }
    }

    /**
     * Keeps the chunks of a page (a copy of the list) until the next flush.
     */
    public synchronized void storeChunks(String key, List<byte[]> chunks) {
        if (key != null && chunks != null) {
            pending.put(key, new ArrayList<byte[]>(chunks));
        }
    }

    /**
     * Null when no copy of the page is stored.
     */
    public synchronized File getLocalFile(String url) {
        if (url == null) {
            return null;
        }
        List<byte[]> chunks = pending.remove(url);
        if (chunks != null) {
            write(url, chunks);
        }
        File file = getFile(url);
        return file.exists() ? file : null;
    }

    private void write(String url, List<byte[]> chunks) {
        FileOutputStream stream = null;
        try {
            stream = StorageHelper.openOutputStream(getFile(url));
            for (byte[] chunk : chunks) {
                stream.write(chunk);
            }
        } catch (IOException e) {
            e.printStackTrace();
            getFile(url).delete();
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public synchronized void flush() {
        Iterator<Map.Entry<String, List<byte[]>>> it = pending.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, List<byte[]>> entry = it.next();
            write(entry.getKey(), entry.getValue());
            it.remove();
        }
    }

    public synchronized void clearCache() {
        pending.clear();
        StorageHelper.clearDirectory(StorageHelper.getPagesDirectory());
    }

    @Override
    public void execute() {
        flush();
    }

    @Override
    public void onFinished() {
        trim(StorageHelper.getPagesDirectory(), MAX_PAGES);
    }
}
