/*
 * Holds the in-memory list of recommended sites and mirrors it to recommendsites.dat in the
 * recommend-sites directory. The file holds a big-endian int count and then, for each entry, its
 * url, name and category in DataOutput's modified UTF-8. Every method is synchronized on the
 * store, but getSites hands out the live list, so callers share it without that lock.
 */
package com.tencent.mtt.engine.recommend;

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
import java.util.List;

public class RecommendSiteStore {
    private ArrayList sites = new ArrayList();
    private final Comparator comparator = new SiteComparator(this);

    public synchronized List getSites() {
        return sites;
    }

    public synchronized void setSites(List sites) {
        // Keeps the caller's list object itself and then saves it. A failed save is only printed,
        // and the new list stays in memory.
        this.sites = (ArrayList) sites;
        try {
            saveSites();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    public synchronized void loadSites() throws IOException {
        // Clearing first means loading twice never duplicates entries.
        clearSites();
        File file = new File(StorageHelper.getRecommendSitesDirectory(), "recommendsites.dat");
        if (!file.exists()) {
            file.createNewFile();
        }
        FileInputStream fin = StorageHelper.openInputStream(file);
        if (fin != null) {
            DataInputStream din = new DataInputStream(fin);
            try {
                // A missing file has just been created empty, so available() is 0 and the list
                // stays empty.
                if (din.available() != 0) {
                    int count = din.readInt();
                    for (int i = 0; i < count; i++) {
                        SiteEntry entry = new SiteEntry();
                        entry.setUrl(din.readUTF());
                        entry.setName(din.readUTF());
                        entry.setCategory(din.readUTF());
                        sites.add(entry);
                    }
                }
            } finally {
                din.close();
                fin.close();
            }
        }
    }

    public synchronized void saveSites() throws IOException {
        // An empty list writes nothing, so the previous file stays on disk. One entry with url "",
        // name "a" and category "b" encodes to 4 + 2 + 3 + 3 = 12 bytes.
        if ((sites != null) && (sites.size() != 0)) {
            ByteArrayOutputStream bout = new ByteArrayOutputStream();
            DataOutputStream dout = new DataOutputStream(bout);
            dout.writeInt(sites.size());
            for (Iterator itr = sites.iterator(); itr.hasNext(); ) {
                SiteEntry e = (SiteEntry) itr.next();
                dout.writeUTF(e.getUrl());
                dout.writeUTF(e.getName());
                dout.writeUTF(e.getCategory());
            }
            dout.flush();
            dout.close();

            byte[] data = bout.toByteArray();
            if (data != null) {
                File f = new File(StorageHelper.getRecommendSitesDirectory(), "recommendsites.dat");
                StorageHelper.writeBytes(f, data);
            }
        }
    }

    public synchronized void clearSites() {
        sites.clear();
    }
}
