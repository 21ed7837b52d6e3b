/*
 * Static decryption helpers. decryptAes turns a caller's key and a "ciphertext:IV" string into
 * plaintext with AES-CBC and returns null on any failure. decryptDes decrypts a Base64 message
 * with a built-in DES key and returns the input unchanged on failure.
 */
package com.ixlalia.skwebz.Utils;

import android.util.Base64;

import java.security.spec.KeySpec;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtils {

    private static String CIPHER_TRANSFORMATION = "AES/CBC/PKCS5PADDING";

    private static int AES_KEY_LENGTH = 16;

    /**
     * The encrypted string must be Base64 ciphertext, a colon, then the Base64 IV. The key is
     * forced to 16 characters: "abc123" (6 chars) gets ten '0' characters appended, and a
     * 20-character key keeps its first 16. A missing colon, a null argument or a bad padding all
     * end in the catch and give null.
     */
    public static String decryptAes(String encryptionKey, String encrypted) {
        try {
            if(encryptionKey.length() < AES_KEY_LENGTH) {

                int numPad = AES_KEY_LENGTH - encryptionKey.length();

                for(int i = 0; i < numPad; i++) {

                    encryptionKey += "0";
                }
            } else if(encryptionKey.length() > AES_KEY_LENGTH) {

                encryptionKey = encryptionKey.substring(0, AES_KEY_LENGTH);
            }

            String[] parts = encrypted.split(":");

            IvParameterSpec iv = new IvParameterSpec(Base64.decode(parts[1], Base64.DEFAULT));

            // ISO-8859-1 turns each character into exactly one byte, so the 16-character key
            // becomes a 16-byte AES-128 key.
            SecretKeySpec keySpec = new SecretKeySpec(encryptionKey.getBytes("ISO-8859-1"), "AES");

            Cipher cipher = Cipher.getInstance(CIPHER_TRANSFORMATION);

            cipher.init(Cipher.DECRYPT_MODE, keySpec, iv);

            byte[] decrypted = cipher.doFinal(Base64.decode(parts[0], Base64.DEFAULT));

            // Decodes the plaintext bytes with the platform default charset.
            return new String(decrypted);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Base64-decodes the message and decrypts it with DES. On any exception it returns the message
     * unchanged, so callers receive the ciphertext itself rather than null.
     */
    public static String decryptDes(String message){

        try{
            byte[] pass = {0, 0, 0, 0, 0, 0, 0, 0, 0};

            KeySpec keySpec = new DESKeySpec(pass);
            SecretKey key = SecretKeyFactory.getInstance("DES")
                    .generateSecret(keySpec);

            byte[] encryptedBytes = Base64.decode(message, Base64.DEFAULT);
// cipher is not thread safe
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, key);
            byte[] decryptedBytes = cipher.doFinal(encryptedBytes);

            return new String(decryptedBytes);

        } catch (Exception e){
            e.printStackTrace();
        }

        return message;

    }
}
