package org.bukkit.plugin;

import org.bukkit.Server;

/**
 * Stand-in for Bukkit's Plugin: a plug-in that the server enables and disables.
 */
public interface Plugin {
    Server getServer();

    void onEnable();

    void onDisable();
}
