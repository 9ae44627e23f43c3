package com.tencent.mtt.device;

import java.util.HashMap;

/** Mime types of common file extensions (the system table is not relied on). */
public class MimeTypeMap2 {
    private static MimeTypeMap2 instance;
    private final HashMap<String, String> types = new HashMap<String, String>();

    private MimeTypeMap2() {
        String[] table = {
            "htm", "text/html", "html", "text/html", "xhtml", "application/xhtml+xml",
            "wml", "text/vnd.wap.wml", "txt", "text/plain", "css", "text/css",
            "js", "application/x-javascript", "xml", "text/xml",
            "jpg", "image/jpeg", "jpeg", "image/jpeg", "png", "image/png", "gif", "image/gif",
            "bmp", "image/bmp", "wbmp", "image/vnd.wap.wbmp", "ico", "image/x-icon", "webp", "image/webp",
            "mp3", "audio/mpeg", "wav", "audio/x-wav", "amr", "audio/amr", "mid", "audio/midi",
            "midi", "audio/midi", "ogg", "application/ogg", "aac", "audio/aac", "m4a", "audio/mp4",
            "mp4", "video/mp4", "3gp", "video/3gpp", "avi", "video/x-msvideo", "wmv", "video/x-ms-wmv",
            "flv", "video/x-flv", "rm", "application/vnd.rn-realmedia", "rmvb", "application/vnd.rn-realmedia",
            "apk", "application/vnd.android.package-archive", "jar", "application/java-archive",
            "jad", "text/vnd.sun.j2me.app-descriptor", "zip", "application/zip", "rar", "application/x-rar-compressed",
            "gz", "application/x-gzip", "tar", "application/x-tar", "pdf", "application/pdf",
            "doc", "application/msword", "xls", "application/vnd.ms-excel", "ppt", "application/vnd.ms-powerpoint",
            "docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
            "xlsx", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
            "pptx", "application/vnd.openxmlformats-officedocument.presentationml.presentation",
            "swf", "application/x-shockwave-flash", "chm", "application/x-chm", "umd", "application/umd"
        };
        for (int i = 0; i < table.length; i += 2) {
            types.put(table[i], table[i + 1]);
        }
    }

    public static synchronized MimeTypeMap2 getInstance() {
        if (instance == null) {
            instance = new MimeTypeMap2();
        }
        return instance;
    }

    /** The mime type of an extension (without the dot, any case), or null when unknown. */
    public String getMimeTypeFromExtension(String extension) {
        if (extension == null) {
            return null;
        }
        return types.get(extension.toLowerCase());
    }
}
