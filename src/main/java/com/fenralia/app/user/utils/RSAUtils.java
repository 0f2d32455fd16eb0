/*
 * Generates RSA key pairs and encrypts and decrypts strings with RSA/ECB/PKCS1Padding, passing
 * keys and ciphertext around as Base64 text. genKeyPair stores the new keys in a static map,
 * public at index 0 and private at index 1, and main uses that map for a round-trip demo. encrypt
 * expects an X.509-encoded public key and decrypt a PKCS#8-encoded private key, which are the
 * encodings genKeyPair produces.
 */
package com.fenralia.app.user.utils;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;

public class RSAUtils {
    public static final String ECB_PKCS1_PADDING = "RSA/ECB/PKCS1Padding";
    public static final String RSA = "RSA";
    /**
     * Filled only by genKeyPair, and each call overwrites both entries.
     */
    private static Map<Integer, String> keyMap = new HashMap();

    /**
     * Prints a fresh key pair and a sample string's ciphertext and decrypted text to standard
     * output.
     */
    public static void main(String[] args) throws Exception {
        genKeyPair();
        System.out.println("随机生成的公钥为:" + keyMap.get(Integer.valueOf(0)));
        System.out.println("随机生成的私钥为:" + keyMap.get(Integer.valueOf(1)));
        String password = "df723820";
        String encryptedData = encrypt(password, keyMap.get(Integer.valueOf(0)));
        System.out.println(password + "\t加密后的字符串为:" + encryptedData);
        String decryptedData = decrypt(encryptedData, keyMap.get(Integer.valueOf(1)));
        System.out.println("还原后的字符串为:" + decryptedData);
    }

    public static void genKeyPair() throws NoSuchAlgorithmException {
        KeyPairGenerator keyPairGen = KeyPairGenerator.getInstance(RSA);
        // With a 1024-bit key and PKCS#1 padding, one doFinal can take at most 128 - 11 = 117
        // bytes of plaintext.
        keyPairGen.initialize(1024, new SecureRandom());
        KeyPair keyPair = keyPairGen.generateKeyPair();
        // Flag 0 is Base64.DEFAULT, which wraps output with line breaks; Base64.decode accepts
        // that form back.
        String publicKeyString = Base64.encodeToString(((RSAPublicKey) keyPair.getPublic()).getEncoded(), 0);
        String privateKeyString = Base64.encodeToString(((RSAPrivateKey) keyPair.getPrivate()).getEncoded(), 0);
        keyMap.put(Integer.valueOf(0), publicKeyString);
        keyMap.put(Integer.valueOf(1), privateKeyString);
    }

    public static String encrypt(String str, String publicKey) throws Exception {
        RSAPublicKey pubKey = (RSAPublicKey) KeyFactory.getInstance(RSA).generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey, 0)));
        Cipher cipher = Cipher.getInstance(ECB_PKCS1_PADDING);
        // Mode 1 is Cipher.ENCRYPT_MODE; the plaintext is converted with UTF-8 before encryption.
        cipher.init(1, pubKey);
        return Base64.encodeToString(cipher.doFinal(str.getBytes("UTF-8")), 0);
    }

    public static String decrypt(String str, String privateKey) throws Exception {
        byte[] inputByte = Base64.decode(str, 0);
        RSAPrivateKey priKey = (RSAPrivateKey) KeyFactory.getInstance(RSA).generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(privateKey, 0)));
        Cipher cipher = Cipher.getInstance(ECB_PKCS1_PADDING);
        // Mode 2 is Cipher.DECRYPT_MODE; the plaintext bytes are turned into a String with the
        // platform default charset.
        cipher.init(2, priKey);
        return new String(cipher.doFinal(inputByte));
    }
}
