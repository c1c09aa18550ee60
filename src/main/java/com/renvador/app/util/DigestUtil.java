/*
 * MD5 and Base64 helpers that turn bytes into text. md5File streams a file through MD5 in
 * 1024-byte chunks and hex-encodes the digest with toHexString, and md5Hex does the same for a
 * string. md5FileWithSalt joins the two hex digests and hashes the result again. base64Encode
 * stands alone and returns padded Base64 characters.
 */
package com.renvador.app.util;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DigestUtil {
    /**
     * Returns the 32-character lowercase hex MD5 of the file's content. It returns null when
     * opening, reading or hashing throws; the failure is reported through HeartBeatReporter, and
     * the stream is closed in the finally block.
     */
    public static String md5File(File file) {
        FileInputStream inputStream = null;
        String md5 = null;
        try {
            inputStream = new FileInputStream(file);
            int len = 0;
            byte[] buffer = new byte[1024];
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            while (0 < (len = inputStream.read(buffer))) {
                messageDigest.update(buffer, 0, len);
            }
            md5 = toHexString(messageDigest.digest());
        } catch (Exception e) {
            HeartBeatReporter.reportException(e);
            e.printStackTrace();
        } finally {
            try {
                if (null != inputStream) {
                    inputStream.close();
                }
            } catch (Exception e) {
                HeartBeatReporter.reportException(e);
            }
        }
        return md5;
    }

    /**
     * The result is MD5(hex(MD5(file)) + hex(MD5(salt))), so a 64-character string is hashed to
     * give the final 32-character hex.
     */
    public static String md5FileWithSalt(File file, String salt) {
        String fileDigest = md5File(file);
        String saltDigest = md5Hex(salt);
        return md5Hex(fileDigest + saltDigest);
    }

    /**
     * Index 64 holds the '=' padding character used by base64Encode.
     */
    private static char[] BASE64_ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/=".toCharArray();
    private static final char[] HEX_DIGITS = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

    public static String md5Hex (String src){
        char[] HEX_DIGITS_LOCAL = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
        MessageDigest md5 = null;
        try {
            md5 = MessageDigest.getInstance("MD5");
            // The string's bytes come from the platform default charset.
            md5.update(src.getBytes());
            byte[] digest = md5.digest();
            char[] cout = new char[digest.length * 2];
            int j = 0;
            for (int i = 0; i < digest.length; i++) {
                byte b = digest[i];
                // The high nibble goes first, so byte 0x3c becomes "3c". The unsigned shift plus
                // the mask keep negative bytes within 0..15.
                cout[j++] = HEX_DIGITS_LOCAL[b >>> 4 & 0x0f];
                cout[j++] = HEX_DIGITS_LOCAL[b & 0x0f];
            }
            return new String(cout);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }
    public static char[] base64Encode(byte[] data) {
       char[] cookie;
        // Every 3 input bytes become 4 chars, rounding up: 1 byte gives 4 chars and 4 bytes give
        // 8.
        cookie = new char[((data.length + 2) / 3) * 4];
        for (int i = 0, index = 0; i < data.length; i += 3, index += 4) {
            boolean quad = false;
            boolean trip = false;
            int val = (0xFF & (int) data[i]);
            val <<= 8;
            if ((i + 1) < data.length) {
                val |= (0xFF & (int) data[i + 1]);
                trip = true;
            }
               val <<= 8;
            if ((i + 2) < data.length) {
                val |= (0xFF & (int) data[i + 2]);
                quad = true;
            }
               // Chars are filled from last to first while val shifts right 6 bits per step. A
               // missing second or third byte puts '=' at index 2 or 3. For the single byte 0x4D,
               // val is 0x4D0000 and the output is 'T', 'Q', '=', '='.
               cookie[index + 3] = BASE64_ALPHABET[(quad ? (val & 0x3F) : 64)];
            val >>= 6;
                 cookie[index + 2] = BASE64_ALPHABET[(trip ? (val & 0x3F) : 64)];
            val >>= 6;
            cookie[index + 1] = BASE64_ALPHABET[val & 0x3F];
            val >>= 6;
            cookie[index + 0] = BASE64_ALPHABET[val & 0x3F];
        }
        return cookie;
    }

    private static String toHexString(byte[] b) {
        StringBuilder sb = new StringBuilder(b.length * 2);
        for (int i = 0; i < b.length; i++) {
        sb.append(HEX_DIGITS[(b[i] & 0xf0) >>> 4]);
        sb.append(HEX_DIGITS[b[i] & 0x0f]);
        }
        return sb.toString();
    }
}
