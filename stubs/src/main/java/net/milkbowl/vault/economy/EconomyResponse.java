package net.milkbowl.vault.economy;

/**
 * Stand-in for Vault's EconomyResponse: the amount of a change, the balance after it and whether
 * it was made.
 */
public class EconomyResponse {
    public final double amount;
    public final double balance;
    private final boolean success;

    public EconomyResponse(double amount, double balance, boolean success) {
        this.amount = amount;
        this.balance = balance;
        this.success = success;
    }

    public boolean transactionSuccess() {
        return success;
    }
}
