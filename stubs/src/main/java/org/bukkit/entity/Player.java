package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;

/**
 * Stand-in for Bukkit's (and Paper's) Player: what the plug-in shows a player.
 */
public interface Player extends HumanEntity, OfflinePlayer {
    void updateInventory();

    Location getLocation();

    void playSound(Location location, Sound sound, float volume, float pitch);

    void sendActionBar(String message);

    void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut);
}
