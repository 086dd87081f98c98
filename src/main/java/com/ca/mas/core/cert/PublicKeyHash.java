/*
 * Holds a SHA-256 digest of a public key as raw bytes, built either by hashing a key's X.509
 * encoding or by parsing a hex or Base64 string. Instances compare and hash by byte content, so a
 * hash parsed from a string equals one computed from a key with the same digest.
 */
package com.ca.mas.core.cert;

import android.util.Base64;

import com.ca.mas.core.util.HexCodec;

import java.io.Serializable;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.util.Arrays;
import java.util.regex.Pattern;

public class PublicKeyHash implements Serializable {

    private static final Pattern HEX_PATTERN = Pattern.compile("[a-f0-9]{64}");
    private final byte[] hash;

    private PublicKeyHash(byte[] hash) {
        this.hash = hash;
    }

    /**
     * A string of exactly 64 lowercase hex digits (32 bytes, a SHA-256 length) is hex-decoded.
     * Anything else, including uppercase hex, is Base64-decoded with the caller's flags.
     */
    public static PublicKeyHash parse(String hashString, int decodeMode) {
        if (HEX_PATTERN.matcher(hashString).matches()) {
            return new PublicKeyHash(HexCodec.decode(hashString));
        } else {
            byte[] hash = Base64.decode(hashString, decodeMode);
            return new PublicKeyHash(hash);
        }
    }

    public static PublicKeyHash fromPublicKey(PublicKey key) {
        byte[] sha256HashForPublicKey = digestPublicKey(key);
        return new PublicKeyHash(sha256HashForPublicKey);
    }

    /**
     * Rejects a null or empty encoding and any format other than X.509 by throwing
     * IllegalArgumentException. An unavailable SHA-256 algorithm is rethrown the same way.
     */
    private static byte[] digestPublicKey(PublicKey key) {
        byte[] content = key.getEncoded();
        if (content == null || content.length < 1) {
            throw new IllegalArgumentException("public key cannot be encoded");
        }

        String format = key.getFormat();
        if (!"X.509".equalsIgnoreCase(format) && !"x509".equalsIgnoreCase(format)) {
            throw new IllegalArgumentException("public key encoding format is not X.509");
        }

        // Calculate the message digest using the SHA-256 Algorithm.
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("SHA-256");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalArgumentException(e);
        }

        digest.update(content);
        return digest.digest();
    }

    /**
     * NO_WRAP keeps the result on one line with no trailing newline. A 32-byte digest gives 44
     * characters, with padding.
     */
    public String toBase64() {
        return Base64.encodeToString(this.hash, Base64.NO_WRAP);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        PublicKeyHash that = (PublicKeyHash)o;
        // Compares contents, not array identity, matching hashCode below.
        return Arrays.equals(this.hash, that.hash);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(this.hash);
    }
}
