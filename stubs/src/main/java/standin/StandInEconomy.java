package standin;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;

import org.bukkit.OfflinePlayer;

/**
 * The economy of the Vault stand-in: balances in memory, 0 to start, never withdrawn below 0; each
 * change is printed as "[economy] NAME balance AMOUNT".
 */
final class StandInEconomy implements Economy {
    private final Map<String, Double> balances = new ConcurrentHashMap<>();

    double balance(String name) {
        return balances.getOrDefault(name, 0.0);
    }

    EconomyResponse change(String name, double amount) {
        double balance = balance(name) + amount;
        balances.put(name, balance);
        System.out.println("[economy] " + name + " balance " + balance);
        return new EconomyResponse(true);
    }

    @Override
    public boolean has(OfflinePlayer player, double amount) {
        return balance(player.getName()) >= amount;
    }

    @Override
    public EconomyResponse withdrawPlayer(OfflinePlayer player, double amount) {
        // A balance below the amount is refused and left as it is
        if (!has(player, amount)) return new EconomyResponse(false);
        return change(player.getName(), -amount);
    }

    @Override
    public EconomyResponse depositPlayer(OfflinePlayer player, double amount) {
        return change(player.getName(), amount);
    }
}
