// Stand-in for the ayeT-Studios SDK's user balance.
package com.ayetstudios.publishersdk.messages;

public final class SdkUserBalance {
    private final double available;
    private final double spent;
    private final double pending;

    public SdkUserBalance(double available, double spent, double pending) {
        this.available = available;
        this.spent = spent;
        this.pending = pending;
    }

    public double getAvailableBalance() {
        return available;
    }

    public double getSpentBalance() {
        return spent;
    }

    public double getPendingBalance() {
        return pending;
    }
}
