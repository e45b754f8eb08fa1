/*
 * Pairs an encrypted payload, stored as standard Base64 text, with the length the data had before
 * encryption. One constructor encodes raw bytes itself, and the other takes text that is already
 * encoded.
 */
package com.soltedor.hmnew.model;

import java.util.Base64;

public class EncryptedSegment {
    private final String encryptedDataBase64;
    private final int originalLength;

    public EncryptedSegment(int originalLength,byte[] encryptedData) {
        this.originalLength = originalLength;
        // Uses the standard Base64 alphabet with padding; a null array throws here.
        this.encryptedDataBase64 = Base64.getEncoder().encodeToString(encryptedData);
    }

    /**
     * Stores the text as given, with no check that it is valid Base64 or matches originalLength.
     */
    public EncryptedSegment(int originalLength,String encryptedDataBase64) {
        this.originalLength = originalLength;
        this.encryptedDataBase64 = encryptedDataBase64;
    }

    public String getEncryptedDataBase64() {
        return encryptedDataBase64;
    }

    public int getOriginalLength() {
        return originalLength;
    }
}
