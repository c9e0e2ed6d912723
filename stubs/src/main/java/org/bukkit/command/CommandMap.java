package org.bukkit.command;

/**
 * Stand-in for Bukkit's CommandMap: keeps a command under its name and aliases.
 */
public interface CommandMap {
    boolean register(String fallbackPrefix, Command command);
}
