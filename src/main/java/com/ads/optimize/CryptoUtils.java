/*
 * Provides the pieces of a hybrid scheme: a 16-character random string for the AES key and IV,
 * AES/CBC encryption to Base64 and decryption from Base64, and RSA encryption of "key:iv" under a
 * configured public key behind a configured prefix. It also derives a 16-hex-character token from
 * the current time. The methods share no state, so a round trip needs the same key and IV strings
 * passed to aesEncrypt and aesDecrypt.
 */
package com.ads.optimize;

import lib.common.util.security.crypto.codec.Base64Utils;
import lib.common.util.security.crypto.codec.CryptoConfig;
import lib.common.util.security.crypto.codec.RandomUtils;

import java.io.UnsupportedEncodingException;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtils {
    /**
     * 时间戳 MD5 的后半段（16 位十六进制），截取失败时返回随机串
     */
    public static String generateTimestampToken() {
        char[] chars = RandomUtils.CHARS;
        String timestamp = String.valueOf(System.currentTimeMillis());
        byte[] digest;
        try {
            digest = MessageDigest.getInstance("MD5").digest(timestamp.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            digest = null;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            digest = null;
        }
        // When hashing fails, 16 zero bytes stand in, so the loop below still produces 32 hex
        // characters.
        if (digest == null) {
            digest = new byte[16];
        }
        StringBuilder hex = new StringBuilder(digest.length * 2);
        int length = digest.length;
        for (int i = 0; i < length; i++) {
            int value = digest[i] & 0xff;
            // Pads one-digit values: byte 0x0a becomes "0a", keeping two characters per byte, so
            // 16 digest bytes give 32 characters.
            if (value < 16) {
                hex.append("0");
            }
            hex.append(Integer.toHexString(value));
        }
        String token;
        try {
            // Keeps characters 16 to 31, the second half of the 32-character MD5 hex string.
            token = hex.toString().substring(16);
        } catch (Exception e) {
            token = RandomUtils.randomString(16);
        }
        return token;
    }

    /**
     * RSA 加密，结果为固定前缀加 Base64 密文
     */
    public static String rsaEncrypt(String aesKey, String aesIv) {
        // If the key cannot be parsed or encryption fails, encrypted stays null and
        // StringBuilder.append writes the text "null" after the prefix rather than throwing.
        StringBuilder result = new StringBuilder().append(CryptoConfig.OBFUSCATOR);
        // With a 16-character key and IV this plaintext is 33 bytes, well under the PKCS#1 v1.5
        // limit of key size minus 11 bytes.
        String plainText = aesKey + ":" + aesIv;
        String publicKeyBase64 = CryptoConfig.PUBLIC_KEY;
        String encrypted = null;
        PublicKey publicKey = null;
        try {
            byte[] keyBytes = Base64Utils.decode(publicKeyBase64);
            // The configured key is Base64 text of an X.509 SubjectPublicKeyInfo structure.
            X509EncodedKeySpec spec = new X509EncodedKeySpec(keyBytes);
            publicKey = KeyFactory.getInstance("RSA").generatePublic(spec);
        } catch (Exception e) {
            // 公钥无效时密文部分为 null
        }
        if (publicKey != null) {
            try {
                Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                cipher.init(Cipher.ENCRYPT_MODE, publicKey);
                encrypted = Base64Utils.encode(cipher.doFinal(plainText.getBytes("UTF-8")));
            } catch (Exception e) {
                // 加密失败时密文部分为 null
            }
        }
        return result.append(encrypted).toString();
    }

    /**
     * AES 加密
     */
    public static String aesEncrypt(String dataJson, String aesKey, String aesIv) {
        try {
            // getBytes() uses the platform default charset; AES needs a 16-, 24- or 32-byte key
            // and a 16-byte IV, so a 16-character ASCII key from generateRandomKey gives AES-128.
            // Any failure, including a wrong key length, returns null.
            IvParameterSpec iv = new IvParameterSpec(aesIv.getBytes());
            SecretKeySpec key = new SecretKeySpec(aesKey.getBytes(), "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key, iv);
            byte[] encrypted = cipher.doFinal(dataJson.getBytes());
            return Base64Utils.encode(encrypted);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * AES 解密
     */
    public static String aesDecrypt(byte[] encryptedData, String aesKey, String aesIv) {
        try {
            // 先 Base64 解码
            byte[] decoded = android.util.Base64.decode(encryptedData, android.util.Base64.DEFAULT);

            // 初始化 AES 解密器
            IvParameterSpec iv = new IvParameterSpec(aesIv.getBytes());
            SecretKeySpec key = new SecretKeySpec(aesKey.getBytes(), "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, key, iv);

            // 1. 执行AES解密操作，返回解密后的字节数组
            byte[] decryptedBytes = cipher.doFinal(decoded);

            // 2. 查看解密后字节数组的长度
            int length = decryptedBytes.length;

            // 3. 将解密后的字节数组转换为字符串并返回
            return new String(decryptedBytes);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Sixteen characters match an AES-128 key and a 16-byte IV when each character encodes to one
     * byte.
     */
    public static String generateRandomKey() {
        return RandomUtils.randomString(16);
    }
}
