/*
 * Keeps one UTF-8 CSS file per site in StorageHelper.getCookiesDirectory(), named by ByteUtils.md5
 * of the site name plus ".css". saveCss, existsCss and loadCss each rebuild that same name, so all
 * three must keep one derivation or stored files can no longer be found. Each of them ignores a
 * null site name.
 */
package com.tencent.mtt.engine.css;

import com.tencent.mtt.device.ByteUtils;
import com.tencent.mtt.device.StorageHelper;
import com.tencent.mtt.device.StreamUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class CssFileStore {

    public CssFileStore() {
    }

    public void saveCss(String siteName, String css) throws IOException {
        if (siteName == null) {
            return;
        }
        String filename = ByteUtils.md5(siteName);
        filename = filename + ".css";

        File file = new File(StorageHelper.getCookiesDirectory(), filename);
        if (!file.exists()) {
            file.createNewFile();
        }
        // Opening without append replaces any earlier content, so a save always rewrites the whole
        // file.
        FileOutputStream fos = new FileOutputStream(file);
        try {
            StreamUtils.writeString(css, fos, "utf-8");
        } finally {
            fos.close();
        }
    }

    public boolean existsCss(String siteName) {
        if (siteName == null) {
            return false;
        }
        String filename = ByteUtils.md5(siteName);
        filename = filename + ".css";

        File file = new File(StorageHelper.getCookiesDirectory(), filename);
        return file.exists();
    }

    public String loadCss(String siteName) throws IOException {
        if (siteName == null) {
            return null;
        }
        String sRet;
        String filename = ByteUtils.md5(siteName);
        filename = filename + ".css";
        File file = new File(StorageHelper.getCookiesDirectory(), filename);
        // A missing file gives null instead of an exception, which CssCache treats as a miss.
        if (!file.exists()) {
            return null;
        }

        // A null stream from StorageHelper is handled like a missing file.
        FileInputStream fis = StorageHelper.openInputStream(file);
        if (fis == null) {
            return null;
        }

        try {
            sRet = StreamUtils.readString(fis, "utf-8");
        } finally {
            // The stream is closed even when reading throws, and the exception still reaches the
            // caller.
            fis.close();
        }
        return sRet;
    }
}
