/*
 * Builds a Gson-serializable pair of fields, "salt" and "sign", at construction. The salt is a
 * random integer from 0 to 899 written as decimal text. The sign is the lowercase hex MD5 of the
 * secret from CryptoUtils.decryptDes with the salt appended, so a salt of 42 signs the secret
 * followed by "42".
 */
package com.ixlalia.skwebz.Utils;

import android.util.Base64;

import com.google.gson.annotations.SerializedName;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

public class RequestSignature {

    @SerializedName("salt")
    private String salt;

    @SerializedName("sign")
    private String sign;

    public RequestSignature() {

        String secret = CryptoUtils.decryptDes("a3UCtgn2OKkKxXwqGYEJlf6BxL1vo9K2");

        salt = "" + generateSalt();

        sign = md5Hex(secret + salt);
    }

    private int generateSalt() {
        SecureRandom rand = new SecureRandom();
        // nextInt(900) gives 0 through 899, so the salt has one to three digits.
        return rand.nextInt(900);
    }

    /**
     * Hashes the bytes of the default charset. Each digest byte is widened to 256 to 511 so the
     * hex text always has three digits, and the first is dropped: byte 0x0A becomes 266, "10a",
     * then "0a". The result is 32 hex characters.
     */
    private String md5Hex(String message) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(message.getBytes());
            byte[] digest = md.digest();
            //convert the byte to hex format
            StringBuilder sb = new StringBuilder();
            for (byte byteDatum : digest) {
                sb.append(Integer.toString((byteDatum & 0xff) + 0x100, 16).substring(1));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Base64.DEFAULT wraps long output and ends it with a newline, so the result carries a
     * trailing line break.
     */
    public static String base64Encode(String text) {
        byte[] data = Base64.encode(text.getBytes(), Base64.DEFAULT);

        return new String(data);
    }
}
