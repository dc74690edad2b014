/*
 * Holds a bottle count plus session and total credits, set only in the constructor and read
 * through getters, which also name the keys if it is serialized.
 */
package com.velverio.api.dto;

public class TransactionResponse {
    private int bottleCount;
    private int sessionCredits;
    private int totalCredits;

    public TransactionResponse(int bottleCount, int sessionCredits, int totalCredits) {
        this.bottleCount = bottleCount;
        this.sessionCredits = sessionCredits;
        this.totalCredits = totalCredits;
    }

    // Getters
    public int getBottleCount() {
        return bottleCount;
    }

    public int getSessionCredits() {
        return sessionCredits;
    }

    public int getTotalCredits() {
        return totalCredits;
    }
}
