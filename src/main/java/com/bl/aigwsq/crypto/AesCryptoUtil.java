/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding, deriving both key and IV
 * from the same three strings sid, userid and t. encrypt and decrypt each rebuild the key with
 * buildKey and the IV with buildIv, so a round trip works only when both calls get identical
 * values. Ciphertext travels as single-line Base64.
 */
package com.bl.aigwsq.crypto;

import android.util.Base64;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Cat 项目专用加解密工具
 * <p>
 * 规则：
 * - Key：由 sid、userid、t 拼接，取前32位，不足补0
 * - IV：由三个参数拼接（t+sid+userid）SHA-256后取前16位
 * - 算法：AES-256-CBC
 * </p>
 */
public class AesCryptoUtil {
    private static final String ALGORITHM = "AES";
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final String LOG_TAG = "CatEncryptionUtil";

    public static String encrypt(String plainText, String sid, String userid, String t) {
        try {
            String keyStr = buildKey(sid, userid, t);
            String ivStr = buildIv(sid, userid, t);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            // buildKey returns 32 characters, which make 32 UTF-8 bytes only when the inputs are
            // ASCII; a wider character makes the key longer, init then throws, and the caller sees
            // the RuntimeException below.
            SecretKeySpec keySpec = new SecretKeySpec(keyStr.getBytes(StandardCharsets.UTF_8), ALGORITHM);
            IvParameterSpec ivSpec = new IvParameterSpec(ivStr.getBytes(StandardCharsets.UTF_8));

            cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);
            byte[] encrypted = cipher.doFinal(plainText.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (Exception e) {
            Log.e(LOG_TAG, "Encryption failed", e);
            throw new RuntimeException("Encryption failed", e);
        }
    }

    public static String decrypt(String encryptedText, String sid, String userid, String t) {
        try {
            String keyStr = buildKey(sid, userid, t);
            String ivStr = buildIv(sid, userid, t);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            SecretKeySpec keySpec = new SecretKeySpec(keyStr.getBytes(StandardCharsets.UTF_8), ALGORITHM);
            IvParameterSpec ivSpec = new IvParameterSpec(ivStr.getBytes(StandardCharsets.UTF_8));

            cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);
            // Decodes with the same NO_WRAP flag that encrypt uses; a wrong key, a wrong IV or
            // altered text can make doFinal fail its padding check, which ends in the
            // RuntimeException.
            byte[] decrypted = cipher.doFinal(Base64.decode(encryptedText, Base64.NO_WRAP));
            return new String(decrypted, StandardCharsets.UTF_8);
        } catch (Exception e) {
            Log.e(LOG_TAG, "Decryption failed", e);
            throw new RuntimeException("Decryption failed", e);
        }
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // Formatting a byte with %02x gives its unsigned value, so -1 becomes ff and every
            // byte yields exactly two lowercase digits.
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    public static String buildKey(String sid, String userid, String t) {
        // String concatenation turns a null part into the text null. Example: sid ab, userid 12
        // and t 99 give ab1299, which is padded to 32 characters as ab1299 followed by 26 zeros;
        // padding adds spaces and then replaces every space, so spaces inside the inputs also
        // become 0.
        String rawKey = sid + userid + t;
        if (rawKey.length() >= 32) {
            return rawKey.substring(0, 32);
        } else {
            return String.format("%-32s", rawKey).replace(' ', '0');
        }
    }

    public static String buildIv(String sid, String userid, String t) {
        try {
            String combined = t + sid + userid;

            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] hash = digest.digest(combined.getBytes(StandardCharsets.UTF_8));

            String hex = toHex(hash);
            // The SHA-256 digest gives 64 hex characters; keeping 16 of them yields 16 ASCII
            // bytes, the AES block size that the IV must match in CBC mode.
            return hex.substring(0, 16);
        } catch (Exception e) {
            Log.e(LOG_TAG, "Failed to generate IV", e);
            throw new RuntimeException("Failed to generate IV", e);
        }
    }
}
