/*
 * RSA helpers over Base64 key strings. sign makes an MD5withRSA signature with a PKCS#8 private
 * key. The four encrypt and decrypt wrappers all go through rsaCore, which picks the key type and
 * cipher direction from two flags. rsaCore then passes the data to streamWrapper to be processed
 * block by block. The block sizes assume a 1024-bit key. getPrivateKey supplies the private key,
 * reading the private.key asset when the application has none cached and caching the result.
 */
package com.evritro.lenovo.smart.util;

import android.content.Context;
import android.os.Build;
import android.util.Base64;

import com.evritro.lenovo.smart.WatchApplication;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.security.Key;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.spec.EncodedKeySpec;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RSAUtils {
    /**
     * 获取密钥的算法
     */
    private static final String KEY_ALGORITHM = "RSA";

    /**
     * 获取签名的算法
     */
    private static final String SIGNATURE_ALGORITHM = "MD5withRSA";

    private static final int INITIALIZE_LENGTH = 1024;        // 初始化大小(1024位)

    // 最大解码长度
    private static final int MAX_DECRYPT_BLOCK = 128;     // 128 bytes = 1024 bit

    // 最大编码长度
    private static final int MAX_ENCRYPT_BLOCK = 117;     // 117 = 128 - 11

    /**
     * 签名
     */
    public static String sign(byte[] data, String privateKeyString) {
        // 解码私钥
        byte[] keyBytes = Base64.decode(privateKeyString,Base64.DEFAULT);

        // The private key string must be Base64 of a PKCS#8 encoding.
        PKCS8EncodedKeySpec pkcs8KeySpec = new PKCS8EncodedKeySpec(keyBytes);
        KeyFactory keyFactory;
        PrivateKey privateKey = null;
        try {

            // Below API 24 the KeyFactory is requested from the "BC" provider by name; later
            // versions use the default provider.
            if (Build.VERSION.SDK_INT < 24) {
                keyFactory = KeyFactory.getInstance(KEY_ALGORITHM, "BC");
            } else {
                keyFactory = KeyFactory.getInstance(KEY_ALGORITHM);
            }
            privateKey = keyFactory.generatePrivate(pkcs8KeySpec);
            Signature signature = Signature.getInstance(SIGNATURE_ALGORITHM);
            signature.initSign(privateKey);
            signature.update(data);
            // The signature is encoded with Base64Utils; any failure in key parsing or signing is
            // logged and the method returns null.
            return Base64Utils.encode(signature.sign());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 解密<br>
     * 用私钥解密
     */
    public static byte[] decryptByPrivateKey(byte[] encryptData, String privateKey) throws Exception {
        return rsaCore(encryptData, privateKey, false, true);
    }


    /**
     * 解密<br>
     * 用公钥解密
     */
    public static byte[] decryptByPublicKey(byte[] encryptedData, String publicKey) throws Exception {
        return rsaCore(encryptedData, publicKey, false, false);
    }


    /**
     * 加密<br>
     * 用私钥加密
     */
    public static byte[] encodeByPrivateKey(byte[] data, String key) throws Exception {
        return rsaCore(data, key, true, true);
    }


    /**
     * 加密<br>
     * 用公钥加密
     */
    public static byte[] encodeByPublicKey(byte[] data, String key) throws Exception {
        return rsaCore(data, key, true, false);
    }


    /**
     * rsa核心函数
     */
    public static byte[] rsaCore(byte[] data, String key, boolean encodeMode, boolean rasKeyMode) throws Exception {
        // encodeMode picks encryption (true) or decryption. rasKeyMode picks a PKCS#8 private key
        // (true) or an X.509 public key, so encodeByPublicKey, for example, passes true, false.
        KeyFactory keyFactory = KeyFactory.getInstance(KEY_ALGORITHM);
        Key keySpec = getKeyByMode(keyFactory, key, encodeMode, rasKeyMode);

        // 数据加密，解密
        Cipher cipher = Cipher.getInstance(keyFactory.getAlgorithm() + "/ECB/PKCS1Padding");
        // The padding must match the other side's. The block size follows the direction: 117 bytes
        // in when encrypting, 128 when decrypting.
        cipher.init(encodeMode ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE, keySpec);
        return streamWrapper(data, cipher, encodeMode ? MAX_ENCRYPT_BLOCK : MAX_DECRYPT_BLOCK);
    }


    /**
     * 获取密钥
     */
    private static Key getKeyByMode(KeyFactory keyFactory, String key, boolean encodeMode, boolean rasKeyMode) throws Exception {
        byte[] decode = Base64.decode(key,Base64.DEFAULT);
        // The same flag picks both the spec and the generate call, so a key string of the other
        // kind fails to parse and throws.
        EncodedKeySpec keySpec = rasKeyMode ? new PKCS8EncodedKeySpec(decode) : new X509EncodedKeySpec(decode);
        return rasKeyMode ? keyFactory.generatePrivate(keySpec) : keyFactory.generatePublic(keySpec);
    }


    /**
     * 流封装(分块加密，解密)
     */
    private static byte[] streamWrapper(byte[] encryptData, Cipher cipher, int blockSize) throws Exception {
        int offSet = 0;
        int i = 0;

        ByteArrayOutputStream byteOut = new ByteArrayOutputStream();

        // 对数据分段加解密
        byte[] cache;
        int encryptDataLength = encryptData.length;
        // Each chunk gets its own doFinal, so the output is a run of independent blocks. For
        // example, 300 bytes to encrypt become chunks of 117, 117 and 66, giving 3 × 128 = 384
        // bytes. Empty input skips the loop and returns an empty array.
        while (encryptDataLength - offSet > 0) {
            if (encryptDataLength - offSet > blockSize) {
                cache = cipher.doFinal(encryptData, offSet, blockSize);
            } else {
                cache = cipher.doFinal(encryptData, offSet, encryptDataLength - offSet);
            }
            byteOut.write(cache, 0, cache.length);
            i++;
            // The offset is recomputed from the block count; this matches adding the chunk length
            // because every chunk but the last is a full block.
            offSet = i * blockSize;
        }
        byte[] target = byteOut.toByteArray();
        byteOut.close();
        return target;
    }

    public static String getPrivateKey() {
        // A null or empty cached key triggers a read of the private.key asset, and the result is
        // then cached in the application.
        String key = WatchApplication.getInstance().getPreKey();
        if (key == null || key.length() == 0) {
            key = getFromAssets(WatchApplication.getInstance(), "private.key");
            WatchApplication.getInstance().setPreKey(key);
        }
        return key;
    }

    /**
     * Each character is drawn uniformly from the 62 letters and digits with SecureRandom; a length
     * of 0 or less gives an empty string.
     */
    public static String getRandomString(int length) {
        String str = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        SecureRandom random = new SecureRandom();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < length; i++) {
            int number = random.nextInt(62);
            sb.append(str.charAt(number));
        }
        return sb.toString();
    }

    /**
     * 从assets目录中读取内容
     *
     * @param context 上下文
     * @param fileName assets中的文件名
     */
    public static String getFromAssets(Context context, String fileName) {
        try {
            // Lines are joined with no separator, so a key spread over several lines comes back as
            // one continuous Base64 string; any failure is logged and the method returns an empty
            // string.
            InputStreamReader inputReader = new InputStreamReader(context.getResources().getAssets().open(fileName));
            BufferedReader bufReader = new BufferedReader(inputReader);
            String line = "";
            String Result = "";
            while ((line = bufReader.readLine()) != null)
                Result += line;
            return Result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

}
