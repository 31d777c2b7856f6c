package com.drasatro.moice.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC/PKCS5Padding with the app's key, the text passed as UTF-8 and Base64 (no wrap). Used
 * for every request body, the results the server encrypts, password fields and the stored user.
 */
public class AES {
    private static final String TAG = "AES";
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final byte[] KEY = "MoiceDataKey2019".getBytes(StandardCharsets.UTF_8);
    private static final byte[] IV = "MoiceDataIv20190".getBytes(StandardCharsets.UTF_8);

    /**
     * Null gives null.
     */
    public static String encryptByBase64(String text) {
        if (text == null) {
            return null;
        }
        try {
            byte[] encrypted = cipher(Cipher.ENCRYPT_MODE).doFinal(text.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (Exception e) {
            TLog.e(TAG, "encrypt:" + e.getMessage());
            return null;
        }
    }

    /**
     * Text that isn't Base64 of this key's cipher text gives null.
     */
    public static String decryptByBase64(String text) {
        if (text == null) {
            return null;
        }
        try {
            byte[] decrypted = cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(text, Base64.NO_WRAP));
            return new String(decrypted, StandardCharsets.UTF_8);
        } catch (Exception e) {
            TLog.e(TAG, "decrypt:" + e.getMessage());
            return null;
        }
    }

    private static Cipher cipher(int mode) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(mode, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(IV));
        return cipher;
    }
}
