package com.tencent.mtt.device;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/** DES (ECB, PKCS5 padding) with an 8-byte key. */
public class CryptoUtils {

    /** mode 0 encrypts, any other mode decrypts. Returns null when the data cannot be processed. */
    public static byte[] crypt(byte[] key, byte[] data, int mode) {
        if (key == null || data == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(mode == 0 ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE, new SecretKeySpec(key, "DES"));
            return cipher.doFinal(data);
        } catch (Exception e) {
            return null;
        }
    }
}
