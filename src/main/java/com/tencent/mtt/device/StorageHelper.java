/*
 * Decides where the browser keeps its files and how it reads, writes, copies and deletes them.
 * Path getters build a small tree: internal folders hang off the engine's files directory (most
 * stored records sit in its "data" subfolder) or off its cache directory, while user-visible
 * folders sit under an app-named folder on external storage. Lookup tables, built once in the
 * static block, map lowercase extensions to MIME types and icon resources. Single-record writers
 * delete the old file, write the new bytes and report success as a boolean instead of throwing,
 * and readers return null on failure; the start-page reader and writer share one lock.
 * clearDirectory and openInputStream use sneakyThrow to let checked exceptions pass through
 * methods that do not declare them.
 */
package com.tencent.mtt.device;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import com.tencent.internat.mtt.R;
import com.tencent.mtt.toast.ToastManager;
import com.tencent.mtt.engine.AppEngine;
import com.tencent.mtt.engine.BrowserEngine;
import com.tencent.mtt.engine.http.MimeType;
import com.tencent.mtt.engine.setting.VersionConfig;
import com.tencent.mtt.ui.dialog.MttAlertDialog;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StorageHelper {
    /**
     * Maps a lowercase extension without the dot to a MimeType; filled once in the static block
     * and only read afterwards, by getMimeType.
     */
    private static HashMap mimeTypes;
    /**
     * Maps a lowercase extension to a drawable resource id for getFileIconResId; several
     * extensions share one icon, e.g. "mp3" and "ogg" both map to the music icon.
     */
    private static HashMap fileIconMap;
    /**
     * Held by writeStartPage and readStartPage around all their file work, so within this process
     * a read cannot run between the delete and the rewrite of the start-page file.
     */
    private static Lock lock;
    private static Pattern duplicateNamePattern;
    private static Pattern illegalCharPattern;

    static {
        StorageHelper.mimeTypes = new HashMap();
        StorageHelper.fileIconMap = new HashMap();
        StorageHelper.lock = new ReentrantLock();
        // Matches a base name that ends in a number in parentheses, capturing the text before it
        // and the digits; for "photo(12)" group 1 is "photo" and group 2 is "12". Flag 2 is
        // Pattern.CASE_INSENSITIVE, which has no effect on these characters.
        StorageHelper.duplicateNamePattern = Pattern.compile("^(.*)\\((\\d+)\\)$", 2);
        // Character class of the nine characters rejected by isValidFileName: backslash, slash,
        // colon, asterisk, question mark, double quote, bar and the two angle brackets.
        StorageHelper.illegalCharPattern = Pattern.compile("[\\\\\\/\\:\\*\\?\\\"\\|\\<\\>]", 2);
        // The html and htm entries share one MimeType instance, as do jpg and jpeg below; only the
        // text types carry a utf-8 charset, while images are marked binary.
        MimeType htmlType = new MimeType("text", "html", "utf-8");
        StorageHelper.mimeTypes.put("html", htmlType);
        StorageHelper.mimeTypes.put("htm", htmlType);
        StorageHelper.mimeTypes.put("txt", new MimeType("text", "plain", "utf-8"));
        StorageHelper.mimeTypes.put("css", new MimeType("text", "css", "utf-8"));
        StorageHelper.mimeTypes.put("js", new MimeType("text", "javascript", "utf-8"));
        StorageHelper.mimeTypes.put("png", new MimeType("image", "png", "binary"));
        MimeType jpegType = new MimeType("image", "jpeg", "binary");
        StorageHelper.mimeTypes.put("jpg", jpegType);
        StorageHelper.mimeTypes.put("jpeg", jpegType);
        StorageHelper.mimeTypes.put("gif", new MimeType("image", "gif", "binary"));
        StorageHelper.fileIconMap.put("mid", Integer.valueOf(R.drawable.shoot_icon_music));
        StorageHelper.fileIconMap.put("wav", Integer.valueOf(R.drawable.shoot_icon_music));
        StorageHelper.fileIconMap.put("voc", Integer.valueOf(R.drawable.shoot_icon_music));
        StorageHelper.fileIconMap.put("mp3", Integer.valueOf(R.drawable.shoot_icon_music));
        StorageHelper.fileIconMap.put("ape", Integer.valueOf(R.drawable.shoot_icon_music));
        StorageHelper.fileIconMap.put("wma", Integer.valueOf(R.drawable.shoot_icon_music));
        StorageHelper.fileIconMap.put("ogg", Integer.valueOf(R.drawable.shoot_icon_music));
        StorageHelper.fileIconMap.put("amr", Integer.valueOf(R.drawable.shoot_icon_music));
        StorageHelper.fileIconMap.put("mp4", Integer.valueOf(R.drawable.shoot_icon_movie));
        StorageHelper.fileIconMap.put("flv", Integer.valueOf(R.drawable.shoot_icon_movie));
        StorageHelper.fileIconMap.put("avi", Integer.valueOf(R.drawable.shoot_icon_movie));
        StorageHelper.fileIconMap.put("3gp", Integer.valueOf(R.drawable.shoot_icon_movie));
        StorageHelper.fileIconMap.put("mov", Integer.valueOf(R.drawable.shoot_icon_movie));
        StorageHelper.fileIconMap.put("asf", Integer.valueOf(R.drawable.shoot_icon_movie));
        StorageHelper.fileIconMap.put("wmv", Integer.valueOf(R.drawable.shoot_icon_movie));
        StorageHelper.fileIconMap.put("mkv", Integer.valueOf(R.drawable.shoot_icon_movie));
        StorageHelper.fileIconMap.put("mpeg", Integer.valueOf(R.drawable.shoot_icon_movie));
        StorageHelper.fileIconMap.put("jpg", Integer.valueOf(R.drawable.shoot_icon_photo));
        StorageHelper.fileIconMap.put("jpeg", Integer.valueOf(R.drawable.shoot_icon_photo));
        StorageHelper.fileIconMap.put("gif", Integer.valueOf(R.drawable.shoot_icon_photo));
        StorageHelper.fileIconMap.put("png", Integer.valueOf(R.drawable.shoot_icon_photo));
        StorageHelper.fileIconMap.put("bmp", Integer.valueOf(R.drawable.shoot_icon_photo));
        StorageHelper.fileIconMap.put("apk", Integer.valueOf(R.drawable.shoot_icon_installer));
        StorageHelper.fileIconMap.put("xls", Integer.valueOf(R.drawable.shoot_icon_excel));
        StorageHelper.fileIconMap.put("doc", Integer.valueOf(R.drawable.shoot_icon_word));
        StorageHelper.fileIconMap.put("docx", Integer.valueOf(R.drawable.shoot_icon_word));
        StorageHelper.fileIconMap.put("wps", Integer.valueOf(R.drawable.shoot_icon_word));
        StorageHelper.fileIconMap.put("txt", Integer.valueOf(R.drawable.shoot_icon_txt));
        StorageHelper.fileIconMap.put("ppt", Integer.valueOf(R.drawable.shoot_icon_ppt));
        StorageHelper.fileIconMap.put("pptx", Integer.valueOf(R.drawable.shoot_icon_ppt));
        StorageHelper.fileIconMap.put("rar", Integer.valueOf(R.drawable.shoot_icon_rar));
        StorageHelper.fileIconMap.put("zip", Integer.valueOf(R.drawable.shoot_icon_rar));
    }

    /**
     * Resolves to <files dir>/data/accounts, with both levels created if missing.
     */
    public static File getAccountsDirectory() {
        return StorageHelper.getOrCreateDirectory(StorageHelper.getDataDirectory(), "accounts");
    }

    /**
     * The folder is named after the app_name string resource and sits at the external storage
     * root; mkdirs runs without checking isExternalStorageMounted and its result is ignored, so
     * the returned File may not exist.
     */
    public static File getAppExternalDirectory() {
        String appName = ResourceStrings.getString(R.string.app_name);
        File directory = new File(Environment.getExternalStorageDirectory(), appName);
        if(!directory.exists()) {
            directory.mkdirs();
        }

        return directory;
    }

    /**
     * Base for the cookies, images, pages and photos folders; it is the engine's cache directory,
     * whereas getCacheDirectory returns the files directory.
     */
    private static File getBaseDirectory() {
        return BrowserEngine.getInstance().getCacheDir();
    }

    /**
     * Returns the engine's files directory; getDataDirectory and migrateLegacyCache build on it.
     */
    public static File getCacheDirectory() {
        return BrowserEngine.getInstance().getFilesDir();
    }

    public static File getCookiesDataDirectory() {
        return StorageHelper.getOrCreateDirectory(StorageHelper.getDataDirectory(), "cookies");
    }

    /**
     * Two distinct cookies folders exist: this one under the engine cache directory, and
     * getCookiesDataDirectory's under the data folder.
     */
    public static File getCookiesDirectory() {
        return StorageHelper.getOrCreateDirectory(StorageHelper.getBaseDirectory(), "cookies");
    }

    /**
     * Parent of most stored records; for example getSearchFile resolves to <files
     * dir>/data/search.dat.
     */
    private static File getDataDirectory() {
        return StorageHelper.getOrCreateDirectory(StorageHelper.getCacheDirectory(), "data");
    }

    /**
     * Nested as <external root>/<app_name>/<menu_download string>; the folder name follows the
     * current string resource, so a different label yields a different folder.
     */
    public static File getDownloadDirectory() {
        String folderName = ResourceStrings.getString(R.string.menu_download);
        File directory = new File(StorageHelper.getAppExternalDirectory(), folderName);
        if(!directory.exists()) {
            directory.mkdirs();
        }

        return directory;
    }

    /**
     * Looks up the text after the last dot in lowercase, so "Song.MP3" gets the music icon. A dot
     * at index 0 (".mp3") or no dot counts as no extension, and unknown extensions and null fall
     * back to the generic file icon.
     */
    public static int getFileIconResId(String fileName) {
        int iconResId = 0;
        if(fileName != null) {
            // 46 is the character code of '.'.
            int dot = fileName.lastIndexOf(46);
            if(dot > 0) {
                String extension = fileName.substring(dot + 1).toLowerCase();
                Integer mapped = (Integer)StorageHelper.fileIconMap.get(extension);
                if(mapped != null) {
                    iconResId = mapped.intValue();
                }
            }
        }

        // Zero doubles as "not found", which works because generated Android resource ids are
        // nonzero.
        if(iconResId == 0) {
            iconResId = R.drawable.shoot_icon_file;
        }

        return iconResId;
    }

    public static File getImagesDirectory() {
        return StorageHelper.getOrCreateDirectory(StorageHelper.getBaseDirectory(), "images");
    }

    public static File getLocalProFile() {
        return new File(StorageHelper.getDataDirectory(), "local.pro");
    }

    public static File getLogFile() {
        return new File(StorageHelper.getAppExternalDirectory(), "log.dat");
    }

    /**
     * Same extension rule as getFileIconResId: "INDEX.HTM" yields text/html with utf-8, while
     * "archive", ".js" or "a.zip" each yield a new application/octet-stream instance on every
     * call.
     */
    public static MimeType getMimeType(String fileName) {
        MimeType mimeType = null;
        if(fileName != null) {
            int dot = fileName.lastIndexOf(46);
            if(dot > 0) {
                mimeType = (MimeType)StorageHelper.mimeTypes.get(fileName.substring(dot + 1).toLowerCase());
            }
        }

        if(mimeType == null) {
            mimeType = new MimeType("application", "octet-stream", "binary");
        }

        return mimeType;
    }

    public static File getPagesDirectory() {
        return StorageHelper.getOrCreateDirectory(StorageHelper.getBaseDirectory(), "pages");
    }

    public static File getPhotosDirectory() {
        return StorageHelper.getOrCreateDirectory(StorageHelper.getBaseDirectory(), "photos");
    }

    public static File getPictureCollectionDirectory() {
        String folderName = ResourceStrings.getString(R.string.picture_collection);
        File directory = new File(StorageHelper.getDownloadDirectory(), folderName);
        if(!directory.exists()) {
            directory.mkdirs();
        }

        return directory;
    }

    /**
     * Unlike most getters here, this does not create the plugins folder; migrateFlashPlugin
     * creates it by calling getOrCreateDirectory on a child.
     */
    public static File getPluginsDirectory() {
        return new File(StorageHelper.getDataDirectory(), "plugins");
    }

    /**
     * Fixed absolute path, read in this file only by migrateFlashPlugin as the source of the copy.
     */
    public static String getFlashPluginPath() {
        return "/data/data/com.tencent.mtt/plugins/flash";
    }

    public static File getRecentDirectory() {
        return StorageHelper.getOrCreateDirectory(StorageHelper.getDataDirectory(), "recent");
    }

    public static File getRecommendSitesDirectory() {
        return StorageHelper.getOrCreateDirectory(StorageHelper.getDataDirectory(), "recommendsites");
    }

    public static File getSearchFile() {
        return new File(StorageHelper.getDataDirectory(), "search.dat");
    }

    public static File getSnapshotDirectory() {
        return StorageHelper.getOrCreateDirectory(StorageHelper.getDataDirectory(), "snapshot");
    }

    /**
     * Builds the same relative path as getSplashInfoFile, but from the files directory of the
     * passed Context instead of the engine's.
     */
    public static File getSplashFile(Context context) {
        return new File(StorageHelper.getOrCreateDirectory(context.getFilesDir(), "data"), "splash.inf");
    }

    public static File getSplashInfoFile() {
        return new File(StorageHelper.getDataDirectory(), "splash.inf");
    }

    public static File getStatFile() {
        return new File(StorageHelper.getDataDirectory(), "stat.dat");
    }

    public static File getStartPageFile() {
        return new File(StorageHelper.getDataDirectory(), "startpage.dat");
    }

    public static File getSafeDomainFile() {
        return new File(StorageHelper.getDataDirectory(), "safedomain");
    }

    public static File getFlashInfoFile() {
        return new File(StorageHelper.getDataDirectory(), "flash.inf");
    }

    public static File getFlashVersionFile() {
        return new File(StorageHelper.getDataDirectory(), "flashversion");
    }

    public static File getUserInfoFile() {
        return new File(StorageHelper.getDataDirectory(), "user.inf");
    }

    public static File getWupFile() {
        return new File(StorageHelper.getDataDirectory(), "wup.dat");
    }

    /**
     * Returns null when parent is null or name is null or empty; otherwise returns the child File,
     * trying mkdirs when it is missing. The mkdirs result is not checked, so callers may get a
     * File for a folder that does not exist.
     */
    private static File getOrCreateDirectory(File parent, String name) {
        File directory;
        if(parent != null && name != null && name.length() != 0) {
            directory = new File(parent, name);
            if(!directory.exists()) {
                directory.mkdirs();
            }
        }
        else {
            directory = null;
        }

        return directory;
    }

    /**
     * Deletes any old file first, then compresses the whole image into memory and hands the bytes
     * to writeBytes, which creates missing parent folders and swallows write errors, so a failure
     * goes unreported.
     */
    public static void saveBitmapAsPng(File file, Bitmap bitmap) {
        if(file != null && bitmap != null) {
            if(file.exists()) {
                file.delete();
            }

            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            StorageHelper.writeBytes(file, stream.toByteArray());
        }
    }

    /**
     * Only names ending in ".png" or ".jpg", in any case, get a format; ".jpeg" and all other
     * names get none.
     */
    public static void saveBitmapByExtension(File file, Bitmap bitmap) {
        if(file != null && bitmap != null) {
            Bitmap.CompressFormat format = null;
            if(file.getName().toLowerCase().endsWith(".png")) {
                format = Bitmap.CompressFormat.PNG;
            }
            else if(file.getName().toLowerCase().endsWith(".jpg")) {
                format = Bitmap.CompressFormat.JPEG;
            }

            // The delete runs before the format check, so for an unsupported name an existing file
            // is removed and nothing new is written.
            if(file.exists()) {
                file.delete();
            }

            if(format != null) {
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                bitmap.compress(format, 100, stream);
                StorageHelper.writeBytes(file, stream.toByteArray());
            }
        }
    }

    /**
     * Writes to <external app folder>/<name>.txt, replacing any existing file; returns false for
     * empty text or name, or when opening or writing throws. FileWriter encodes with the platform
     * default charset.
     */
    public static boolean saveTextFile(String text, String name) {
        if(TextUtils.isEmpty(text) || TextUtils.isEmpty(name)) {
            return false;
        }

        File file = new File(StorageHelper.getAppExternalDirectory(), name + ".txt");
        if(file.exists()) {
            file.delete();
        }

        FileWriter fileWriter = null;
        BufferedWriter bufferedWriter = null;
        boolean saved = false;
        try {
            fileWriter = new FileWriter(file);
            bufferedWriter = new BufferedWriter(fileWriter);
            bufferedWriter.write(text, 0, text.length());
            saved = true;
        }
        catch(IOException e) {
            e.printStackTrace();
        }
        finally {
            // Closing the BufferedWriter flushes its buffer into the FileWriter and closes that
            // too; the later close on fileWriter then has no effect on the already closed stream.
            if(bufferedWriter != null) {
                try {
                    bufferedWriter.close();
                }
                catch(IOException e) {
                    e.printStackTrace();
                }
            }

            if(fileWriter != null) {
                try {
                    fileWriter.close();
                }
                catch(IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return saved;
    }

    /**
     * Opens a file from the engine's asset manager; the caller must close the returned stream.
     */
    public static InputStream openAsset(String name) throws IOException {
        return BrowserEngine.getInstance().getAssets().open(name);
    }

    /**
     * Shows a toast and stops when external storage is not mounted or the file is missing;
     * otherwise asks the system to view the file with a MIME type chosen from its extension, and
     * shows an alert dialog when no activity can handle it.
     */
    public static void openFileWithIntent(Context context, String directory, String fileName) {
        if(!StorageHelper.isExternalStorageMounted()) {
            ToastManager.showBottomResourceToast(R.string.sdcard_not_exist, 0);
            return;
        }

        File file = new File(directory, fileName);
        if(!file.exists()) {
            ToastManager.showBottomResourceToast(R.string.file_to_open_not_exist, 0);
            return;
        }

        Intent intent = new Intent("android.intent.action.VIEW");
        String extension = "";
        // Unlike getMimeType, a dot at index 0 counts here (dot > -1) and the extension keeps its
        // case; with no dot it stays empty.
        int dot = fileName.lastIndexOf(46);
        if(dot > -1) {
            extension = fileName.substring(dot + 1);
        }

        String mimeType = MimeTypeMap2.getInstance().getMimeTypeFromExtension(extension);
        intent.setDataAndType(Uri.fromFile(file), mimeType);
        try {
            context.startActivity(intent);
        }
        catch(ActivityNotFoundException e) {
            String message = ResourceStrings.getString(R.string.unsupport_file_type);
            new MttAlertDialog.MttAlertDlgBuilder(context).setMessage(message).setTitle(R.string.info, R.drawable.dialog_select_icon).setPositiveButton(R.string.ok, null).create().show();
        }
    }

    /**
     * Replaces the flash version file with the string's platform-default bytes; null or empty
     * input returns false without touching the file, and an IOException is printed and returns
     * false.
     */
    public static boolean writeFlashVersion(String version) {
        boolean written = false;
        if(!TextUtils.isEmpty(version)) {
            try {
                File file = StorageHelper.getFlashVersionFile();
                if(file.exists()) {
                    file.delete();
                }

                // createNewFile makes an empty file before the stream opens, so after this point
                // the file exists even if the write fails.
                file.createNewFile();
                byte[] bytes = version.getBytes();
                if(bytes != null) {
                    FileOutputStream stream = new FileOutputStream(file);
                    try {
                        stream.write(bytes, 0, bytes.length);
                    }
                    finally {
                        stream.close();
                    }
                }

                written = true;
            }
            catch(IOException e) {
                e.printStackTrace();
                return false;
            }
        }

        return written;
    }

    /**
     * Same replace-then-write sequence as writeFlashVersion, but an IOException is dropped without
     * printing; readSafeDomain reads the result back.
     */
    public static boolean writeSafeDomain(String domain) {
        if(TextUtils.isEmpty(domain)) {
            return false;
        }

        boolean written = false;
        try {
            File file = StorageHelper.getSafeDomainFile();
            if(file.exists()) {
                file.delete();
            }

            file.createNewFile();
            byte[] bytes = domain.getBytes();
            if(bytes != null) {
                FileOutputStream stream = new FileOutputStream(file);
                try {
                    stream.write(bytes, 0, bytes.length);
                }
                finally {
                    stream.close();
                }
            }

            written = true;
        }
        catch(IOException e) {
        }

        return written;
    }

    /**
     * Bytes are encoded by AppUtils.encode before writing, and readStartPage decodes them with
     * AppUtils.decode; returns true once the file is written, false for null or empty content or
     * an IOException.
     */
    public static boolean writeStartPage(String content) {
        if(content != null && content.length() > 0) {
            StorageHelper.lock.lock();
            try {
                File file = StorageHelper.getStartPageFile();
                if(file.exists()) {
                    file.delete();
                }

                file.createNewFile();
                // The start page is stored encoded on disk
                byte[] bytes = AppUtils.encode(content.getBytes());
                if(bytes != null) {
                    FileOutputStream stream = new FileOutputStream(file);
                    try {
                        stream.write(bytes, 0, bytes.length);
                    }
                    finally {
                        stream.close();
                    }
                }

                return true;
            }
            catch(IOException e) {
            }
            finally {
                // The unlock sits in finally so the lock is released on return and on exception
                // alike; a lock left held would block every later readStartPage and
                // writeStartPage.
                StorageHelper.lock.unlock();
            }
        }

        return false;
    }

    /**
     * Reads the whole flash version file and turns it into a String with the platform default
     * charset, matching writeFlashVersion; returns null when the file is missing or any exception
     * occurs, after printing it.
     */
    public static String readFlashVersion() {
        try {
            File file = StorageHelper.getFlashVersionFile();
            if(file.exists()) {
                FileInputStream stream = new FileInputStream(file);
                byte[] bytes;
                try {
                    bytes = StreamUtils.readBytes(stream);
                }
                finally {
                    stream.close();
                }
                if(bytes != null) {
                    return new String(bytes);
                }
            }
        }
        catch(Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Counterpart of writeSafeDomain; any exception is dropped and null returned.
     */
    public static String readSafeDomain() {
        try {
            File file = StorageHelper.getSafeDomainFile();
            if(file.exists()) {
                FileInputStream stream = new FileInputStream(file);
                byte[] bytes;
                try {
                    bytes = StreamUtils.readBytes(stream);
                }
                finally {
                    stream.close();
                }
                if(bytes != null) {
                    return new String(bytes);
                }
            }
        }
        catch(Exception e) {
        }

        return null;
    }

    /**
     * Takes the same lock as writeStartPage for the whole read. Reaches the version reset both
     * when the file is missing and when decoding returns null; an exception while reading skips
     * the reset and returns null.
     */
    public static String readStartPage() {
        StorageHelper.lock.lock();
        try {
            File file = StorageHelper.getStartPageFile();
            if(file.exists()) {
                FileInputStream stream = new FileInputStream(file);
                byte[] bytes;
                try {
                    bytes = AppUtils.decode(StreamUtils.readBytes(stream));
                }
                finally {
                    stream.close();
                }
                if(bytes != null) {
                    return new String(bytes);
                }
            }

            // No readable start page: reset the stored version so it gets fetched again
            VersionConfig config = BrowserEngine.getInstance().getSettings().getVersionConfig();
            if(config != null) {
                config.buildVersion = "";
                config.save();
            }
        }
        catch(Exception e) {
        }
        finally {
            StorageHelper.lock.unlock();
        }

        return null;
    }

    /**
     * Returns fileName unchanged when nothing by that name exists in directory; otherwise appends
     * or raises a "(n)" counter before the extension until the name is free. Example: "a.txt"
     * taken gives "a(1).txt"; "a(2).txt" taken starts from counter 2 and tries "a(3).txt" first.
     */
    public static String uniqueFileName(String directory, String fileName) {
        if(!new File(directory, fileName).exists()) {
            return fileName;
        }

        String baseName;
        String extension;
        int dot = fileName.lastIndexOf(46);
        // The last dot splits name from extension and the dot stays with the extension; ".profile"
        // gives an empty base, so its first candidate is "(1).profile".
        if(dot > -1) {
            baseName = fileName.substring(0, dot);
            extension = fileName.substring(dot);
        }
        else {
            extension = "";
            baseName = fileName;
        }

        Matcher matcher = StorageHelper.duplicateNamePattern.matcher(baseName);
        int counter = 0;
        if(matcher.find()) {
            baseName = matcher.group(1);
            // The parsed number seeds the counter, which the loop increments before its first try,
            // so the first candidate is one higher than the existing suffix.
            counter = NumberUtils.parseInt(matcher.group(2), 0);
        }

        String candidate;
        do {
            ++counter;
            candidate = baseName + "(" + counter + ")" + extension;
        }
        while(new File(directory, candidate).exists());

        return candidate;
    }

    /**
     * True when the name contains none of the characters in illegalCharPattern; "a:b.txt" returns
     * false, while an empty string returns true.
     */
    public static boolean isValidFileName(String fileName) {
        return !StorageHelper.illegalCharPattern.matcher(fileName).find();
    }

    /**
     * Returns null for a null or missing file, on any exception, or on OutOfMemoryError;
     * openInputStream's checked exceptions arrive here through sneakyThrow and land in the
     * Exception catch.
     */
    public static Bitmap loadBitmap(File file) {
        Bitmap bitmap = null;
        if(file != null) {
            try {
                if(file.exists()) {
                    FileInputStream stream = StorageHelper.openInputStream(file);
                    try {
                        bitmap = BitmapFactory.decodeStream(stream);
                    }
                    finally {
                        stream.close();
                    }
                }
            }
            catch(Exception e) {
            }
            catch(OutOfMemoryError e) {
                // OutOfMemoryError is an Error, not an Exception, so it needs its own catch; the
                // engine is asked to free memory and null is returned.
                BrowserEngine.getInstance().freeMemory(0);
            }
        }

        return bitmap;
    }

    /**
     * Loads from the recent folder by file name; an empty name, as judged by
     * ResourceStrings.isEmpty, returns null without touching disk.
     */
    public static Bitmap loadRecentBitmap(String name) {
        Bitmap bitmap = null;
        if(!ResourceStrings.isEmpty(name)) {
            bitmap = StorageHelper.loadBitmap(new File(StorageHelper.getRecentDirectory(), name));
        }

        return bitmap;
    }

    public static Bitmap loadSnapshot(String name) {
        if(name != null && name.length() > 0) {
            return StorageHelper.loadBitmap(new File(StorageHelper.getSnapshotDirectory(), name));
        }

        return null;
    }

    /**
     * Moves accounts from <files dir>/cache/accounts to <files dir>/data/accounts and then removes
     * the whole cache folder.
     */
    public static void migrateLegacyCache() {
        // getOrCreateDirectory creates the folder when absent, so the check below passes whenever
        // it already existed or mkdirs succeeded; a freshly created empty folder is then deleted
        // again.
        File cacheDirectory = StorageHelper.getOrCreateDirectory(StorageHelper.getCacheDirectory(), "cache");
        if(cacheDirectory != null && cacheDirectory.exists()) {
            File oldAccounts = StorageHelper.getOrCreateDirectory(cacheDirectory, "accounts");
            File newAccounts = StorageHelper.getOrCreateDirectory(StorageHelper.getDataDirectory(), "accounts");
            // Returning when the copy fails leaves the old cache folder in place, so account data
            // is not deleted before it has been copied.
            if(oldAccounts != null && oldAccounts.exists() && !StorageHelper.copyDirectory(oldAccounts.toString(), newAccounts.toString())) {
                return;
            }

            StorageHelper.deleteQuietly(cacheDirectory);
        }
    }

    /**
     * Copies the legacy flash folder into <files dir>/data/plugins/flash and deletes the legacy
     * folder only when copyDirectory reports that every entry copied.
     */
    public static void migrateFlashPlugin() {
        File legacyDirectory = new File(StorageHelper.getFlashPluginPath());
        if(legacyDirectory != null && legacyDirectory.exists()) {
            File pluginDirectory = StorageHelper.getOrCreateDirectory(StorageHelper.getPluginsDirectory(), "flash");
            if(StorageHelper.copyDirectory(legacyDirectory.toString(), pluginDirectory.toString())) {
                StorageHelper.deleteQuietly(legacyDirectory);
            }
        }
    }

    /**
     * Copies an image already cached in the images folder, under the name ByteUtils.md5 gives for
     * the URL, into the picture collection folder and asks the media scanner to index it; returns
     * false for a null URL, an uncached image or a failed copy.
     */
    public static boolean saveImageToGallery(String url) {
        if(url == null) {
            return false;
        }

        String cachedName = ByteUtils.md5(url);
        File cachedFile = new File(StorageHelper.getImagesDirectory(), cachedName);
        if(cachedFile.exists()) {
            String extension = StorageHelper.getFileExtension(url);
            if(extension == null || extension != null && extension.length() > 4 || extension.indexOf('/') >= 0) {
                extension = "bmp";
            }

            File target = new File(StorageHelper.getPictureCollectionDirectory(), cachedName + "." + extension);
            int index = 1;
            // Picks the first free name: <hash>.png, then <hash>(1).png, <hash>(2).png and so on.
            while(target.exists()) {
                target = new File(StorageHelper.getPictureCollectionDirectory(), cachedName + "(" + index + ")." + extension);
                ++index;
            }

            if(StorageHelper.copyFile(cachedFile.getAbsolutePath(), target.getAbsolutePath())) {
                Uri uri = Uri.parse("file://" + target);
                AppEngine.getInstance().getContext().getApplicationContext().sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", uri));
                return true;
            }
        }

        return false;
    }

    /**
     * Saves as PNG whatever extension the name has, unlike saveSnapshot, which picks the format
     * from the name.
     */
    public static void saveRecentBitmap(String name, Bitmap bitmap) {
        if(ResourceStrings.isEmpty(name) || bitmap == null) {
            return;
        }

        StorageHelper.saveBitmapAsPng(new File(StorageHelper.getRecentDirectory(), name), bitmap);
    }

    public static void saveSnapshot(String name, Bitmap bitmap) {
        if(name != null && bitmap != null) {
            StorageHelper.saveBitmapByExtension(new File(StorageHelper.getSnapshotDirectory(), name), bitmap);
        }
    }

    /**
     * Any failure, including a null array or a parent folder that cannot be created, is swallowed,
     * so callers cannot tell whether the bytes reached disk. openOutputStream truncates an
     * existing file.
     */
    public static void writeBytes(File file, byte[] data) {
        try {
            OutputStream stream = StorageHelper.openOutputStream(file);
            try {
                stream.write(data, 0, data.length);
            }
            finally {
                stream.close();
            }
        }
        catch(Exception e) {
        }
    }

    public static void deleteRecentBitmap(String name) {
        if(!ResourceStrings.isEmpty(name)) {
            File file = new File(StorageHelper.getRecentDirectory(), name);
            if(file.exists()) {
                file.delete();
            }
        }
    }

    public static void deleteSnapshot(String name) {
        if(name != null) {
            File file = new File(StorageHelper.getSnapshotDirectory(), name);
            if(file.exists()) {
                file.delete();
            }
        }
    }

    /**
     * Clears a directory's contents first, since File.delete removes only empty directories, then
     * deletes the file itself; returns the result of that final delete and swallows exceptions
     * from both steps.
     */
    public static boolean deleteQuietly(File file) {
        boolean deleted = false;
        if(file == null) {
            return deleted;
        }

        try {
            if(file.isDirectory()) {
                StorageHelper.clearDirectory(file);
            }
        }
        catch(Exception e) {
        }

        try {
            deleted = file.delete();
        }
        catch(Exception e) {
        }

        return deleted;
    }

    /**
     * Deletes every child, carrying on past failures and rethrowing the last IOException at the
     * end. A missing path or a non-directory raises IllegalArgumentException; every throwable
     * passes through sneakyThrow, so the IOException leaves this method though it declares none.
     */
    public static void clearDirectory(File directory) {
        try {
            if(!directory.exists()) {
                throw new IllegalArgumentException(directory + " does not exist");
            }

            if(!directory.isDirectory()) {
                throw new IllegalArgumentException(directory + " is not a directory");
            }

            File[] files = directory.listFiles();
            if(files == null) {
                throw new IOException("Failed to list contents of " + directory);
            }

            IOException failure = null;
            for(File child : files) {
                try {
                    StorageHelper.deleteFileOrDirectory(child);
                }
                catch(IOException e) {
                    failure = e;
                }
            }

            if(failure != null) {
                throw failure;
            }
        }
        catch(Throwable thrown) {
            throw StorageHelper.sneakyThrow(thrown);
        }
    }

    /**
     * Recursion: clearDirectory deletes children through deleteFileOrDirectory, which calls back
     * here for subdirectories; the directory itself is removed only after its contents.
     */
    public static void deleteRecursively(File directory) throws IOException {
        StorageHelper.clearDirectory(directory);
        if(directory.delete()) {
            return;
        }

        throw new IOException("Unable to delete directory " + directory + ".");
    }

    public static void deleteFileOrDirectory(File file) throws IOException {
        if(file.isDirectory()) {
            StorageHelper.deleteRecursively(file);
        }
        else {
            // exists() is sampled before delete so a failed delete is reported as
            // FileNotFoundException when the file was not there, and as a plain IOException
            // otherwise.
            boolean existed = file.exists();
            if(file.delete()) {
                return;
            }

            if(!existed) {
                throw new FileNotFoundException("File does not exist: " + file);
            }

            throw new IOException("Unable to delete file: " + file);
        }
    }

    /**
     * Deletes the file with the smallest lastModified; the strict comparison keeps the earliest
     * index on ties, so times [300, 100, 100] delete files[1]. An empty array returns false.
     */
    public static boolean deleteOldestFile(File[] files) {
        int count = files.length;
        if(count <= 0) {
            return false;
        }

        File oldest = files[0];
        for(int i = 1; i < count; ++i) {
            if(oldest.lastModified() > files[i].lastModified()) {
                oldest = files[i];
            }
        }

        return oldest.delete();
    }

    /**
     * Copies in 1444-byte chunks, creating or truncating the target; returns false when the source
     * is missing or any exception occurs, after printing it. Both streams are closed in finally
     * blocks, output before input.
     */
    public static boolean copyFile(String sourcePath, String targetPath) {
        try {
            if(new File(sourcePath).exists()) {
                InputStream input = new FileInputStream(sourcePath);
                try {
                    FileOutputStream output = new FileOutputStream(targetPath);
                    try {
                        byte[] buffer = new byte[1444];
                        int total = 0;
                        while(true) {
                            int read = input.read(buffer);
                            if(read == -1) {
                                break;
                            }

                            total += read;
                            output.write(buffer, 0, read);
                        }

                        output.flush();
                    }
                    finally {
                        output.close();
                    }
                }
                finally {
                    input.close();
                }
                return true;
            }
        }
        catch(Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Recurses into subdirectories. Errors are printed, not rethrown; false tells the caller that
     * the copy is partial.
     */
    public static boolean copyDirectory(String sourcePath, String targetPath) {
        // Starts true and is only lowered, either by a failing nested copy or by an exception at
        // this level.
        boolean copied = true;
        try {
            new File(targetPath).mkdirs();
            // list() returns null when sourcePath is not a readable directory; the loop then
            // throws NullPointerException, which the catch below turns into false.
            String[] names = new File(sourcePath).list();
            for(int i = 0; i < names.length; ++i) {
                File source;
                if(sourcePath.endsWith(File.separator)) {
                    source = new File(sourcePath + names[i]);
                }
                else {
                    source = new File(sourcePath + File.separator + names[i]);
                }

                // Files are copied in 5120-byte chunks to targetPath/name, overwriting any file of
                // the same name; the source path is joined with File.separator, while target paths
                // use "/".
                if(source.isFile()) {
                    FileInputStream input = new FileInputStream(source);
                    try {
                        FileOutputStream output = new FileOutputStream(targetPath + "/" + source.getName().toString());
                        try {
                            byte[] buffer = new byte[5120];
                            while(true) {
                                int read = input.read(buffer);
                                if(read == -1) {
                                    break;
                                }

                                output.write(buffer, 0, read);
                            }

                            output.flush();
                        }
                        finally {
                            output.close();
                        }
                    }
                    finally {
                        input.close();
                    }
                }

                if(source.isDirectory()) {
                    // Nested results are combined with &=, so one failed subfolder makes the whole
                    // call return false while later entries are still copied.
                    copied &= StorageHelper.copyDirectory(sourcePath + "/" + names[i], targetPath + "/" + names[i]);
                }
            }
        }
        catch(Exception e) {
            System.out.println("复制整个文件夹内容操作出错");
            e.printStackTrace();
            // An exception ends the loop, so entries after the failing one at this level are not
            // copied.
            copied = false;
        }
        return copied;
    }

    public static boolean isExternalStorageMounted() {
        return "mounted".equals(Environment.getExternalStorageState());
    }

    public static File getExternalStorageRoot() {
        return Environment.getExternalStorageDirectory();
    }

    /**
     * Free space in bytes as block size times available blocks; the cast to long comes before the
     * multiplication, since 4096 × 1,000,000 = 4,096,000,000 would overflow an int (max
     * 2,147,483,647).
     */
    public static long getAvailableExternalStorageSize() {
        StatFs stats = new StatFs(StorageHelper.getExternalStorageRoot().getAbsolutePath());
        return ((long)stats.getBlockSize()) * stats.getAvailableBlocks();
    }

    /**
     * Throws IOException for an existing directory or an unwritable file; for a new file it first
     * creates missing parent folders. The returned stream truncates existing content, and the
     * caller must close it.
     */
    public static FileOutputStream openOutputStream(File file) throws IOException {
        if(file.exists()) {
            if(file.isDirectory()) {
                throw new IOException("File \'" + file + "\' exists but is a directory");
            }

            if(!file.canWrite()) {
                throw new IOException("File \'" + file + "\' cannot be written to");
            }
        }
        else {
            File parent = file.getParentFile();
            if(parent != null && !parent.exists() && !parent.mkdirs()) {
                throw new IOException("File \'" + file + "\' could not be created");
            }
        }

        return new FileOutputStream(file);
    }

    /**
     * Checks existence, type and readability to give a specific message, then opens the file;
     * these checked exceptions escape through sneakyThrow although no throws clause is declared,
     * so callers need catch(Exception) to handle them.
     */
    public static FileInputStream openInputStream(File file) {
        try {
            if(!file.exists()) {
                throw new FileNotFoundException("File \'" + file + "\' does not exist");
            }

            if(file.isDirectory()) {
                throw new IOException("File \'" + file + "\' exists but is a directory");
            }

            if(!file.canRead()) {
                throw new IOException("File \'" + file + "\' cannot be read");
            }

            return new FileInputStream(file);
        }
        catch(Throwable thrown) {
            throw StorageHelper.sneakyThrow(thrown);
        }
    }

    /**
     * Returns the text after the last '/' (character code 47), or the whole string when there is
     * none: "a/b/c.txt" gives "c.txt" and "dir/" gives an empty string; empty input yields null.
     */
    public static String getFileName(String path) {
        if(ResourceStrings.isEmpty(path)) {
            return null;
        }

        int slash = path.lastIndexOf(47);
        if(slash >= 0) {
            path = path.substring(slash + 1);
        }

        return path;
    }

    /**
     * Returns the text after the last dot, case kept, or null for null, empty, no dot or a
     * trailing dot: "a.tar.gz" gives "gz" and "file." gives null. Slashes are not considered, so
     * path segments can end up in the result.
     */
    public static String getFileExtension(String fileName) {
        if(fileName != null && fileName.length() != 0) {
            int dot = fileName.lastIndexOf(46);
            if(dot != -1 && dot != fileName.length() - 1) {
                return fileName.substring(dot + 1);
            }

            return null;
        }

        return null;
    }

    // Rethrows a checked exception without declaring it in the caller's signature
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at runtime, so the original throwable is thrown
        // unchanged; the RuntimeException return type only lets callers write throw sneakyThrow(e)
        // so the compiler sees the path end.
        throw (T)thrown;
    }
}
