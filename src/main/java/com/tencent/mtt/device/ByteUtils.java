package com.tencent.mtt.device;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** Digests of text, used as file names and lookup keys. */
public class ByteUtils {

    /** Lower-case hex MD5 of the UTF-8 bytes of the text; null for null. */
    public static String md5(String text) {
        if (text == null) {
            return null;
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            return AppUtils.bytesToHex(digest.digest(text.getBytes("UTF-8")));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
