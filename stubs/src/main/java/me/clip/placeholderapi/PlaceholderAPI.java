package me.clip.placeholderapi;

import org.bukkit.OfflinePlayer;

/**
 * Stand-in for PlaceholderAPI: replaces %player_name% with the player's name.
 */
public final class PlaceholderAPI {
    private PlaceholderAPI() {
    }

    public static String setPlaceholders(OfflinePlayer player, String text) {
        return text.replace("%player_name%", player.getName());
    }
}
