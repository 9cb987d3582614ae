package com.samsung.android.penup.internal.session;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the stored access token with AES under a key made once per install and kept in the
 * app's private preferences. The text form is Base64 of the IV followed by the cipher text.
 */
class TokenCipher {
    private static final String PREFS_NAME = "session_key";
    private static final String KEY_SECRET = "secret";

    static String encrypt(Context context, byte[] plain) {
        try {
            byte[] iv = new byte[16];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key(context), new IvParameterSpec(iv));
            byte[] sealed = cipher.doFinal(plain);
            byte[] out = new byte[iv.length + sealed.length];
            System.arraycopy(iv, 0, out, 0, iv.length);
            System.arraycopy(sealed, 0, out, iv.length, sealed.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Returns null when the text cannot be decrypted, so the session is not valid.
     */
    static String decrypt(Context context, String text) {
        if (text.length() == 0) {
            return "";
        }
        try {
            byte[] in = Base64.decode(text, Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, key(context), new IvParameterSpec(in, 0, 16));
            return new String(cipher.doFinal(in, 16, in.length - 16), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static synchronized SecretKeySpec key(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, 0);
        String secret = prefs.getString(KEY_SECRET, null);
        if (secret == null) {
            byte[] raw = new byte[16];
            new SecureRandom().nextBytes(raw);
            secret = Base64.encodeToString(raw, Base64.NO_WRAP);
            prefs.edit().putString(KEY_SECRET, secret).commit();
        }
        return new SecretKeySpec(Base64.decode(secret, Base64.NO_WRAP), "AES");
    }
}
