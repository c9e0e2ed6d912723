package net.milkbowl.vault.permission;

import org.bukkit.entity.Player;

/**
 * Stand-in for Vault's Permission: whether a player holds a permission.
 */
public abstract class Permission {
    public abstract boolean has(Player player, String permission);
}
