package org.bukkit;

/**
 * Stand-in for Bukkit's OfflinePlayer: a player known by name.
 */
public interface OfflinePlayer {
    String getName();
}
