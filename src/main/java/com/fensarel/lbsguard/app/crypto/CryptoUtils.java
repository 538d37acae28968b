package com.fensarel.lbsguard.app.crypto;

import java.util.Base64;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The transport cipher: AES over UTF-8 text, Base64 on the wire. Requests are URL-encoded after
 * encryption; answers come back Base64 only, so decrypt accepts both forms.
 */
public class CryptoUtils {

    private static final String KEY = "lbsguard-k3y-16b";

    /**
     * The key is the UTF-8 bytes of KEY; AES accepts only 16, 24 or 32 bytes, so a new KEY must
     * keep one of those lengths.
     */
    public static SecretKeySpec getKey() {
        return new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES");
    }

    public static String encrypt(String text, SecretKeySpec key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        // Plain Base64 with padding; pass it through encode before it goes into a URL.
        return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }

    public static String decrypt(String text, SecretKeySpec key) throws Exception {
        // Base64 never contains '%', so only URL-encoded text is decoded; decoding plain Base64
        // would turn its '+' into spaces.
        if (text.indexOf('%') >= 0) {
            text = URLDecoder.decode(text, "UTF-8");
        }
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, key);
        return new String(cipher.doFinal(Base64.getDecoder().decode(text)), StandardCharsets.UTF_8);
    }

    /**
     * Puts Base64 text into URL form, e.g. '+' becomes "%2B" and '/' becomes "%2F".
     */
    public static String encode(String text) throws Exception {
        return URLEncoder.encode(text, "UTF-8");
    }
}
