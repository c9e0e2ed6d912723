package net.dorrilix.guimanager.utils;

import javax.annotation.Nonnull;

import net.dorrilix.guimanager.GuiManager;

import org.bukkit.Bukkit;

/**
 * Logger class that writes prefixed, color-translated messages to the server log.
 */
public final class Logger {
	/**
	 * Prepended to every message.
	 */
	private final String prefix;
	
	/**
	 * A simple logging class
	 * @param logPrefix The prefix when sending a log message
	 */
	public Logger(@Nonnull String logPrefix) {
		this.prefix = logPrefix;
	}
	
	/**
	 * Sends 'msg' with the prefix to the server log, translating color codes.
	 * @param msg The message the logger will print to the log
	 */
	public void log(@Nonnull String msg) {
		// "&r" resets formatting after the prefix so its colors do not carry into the message.
		Bukkit.getLogger().info(GuiManager.colorize(this.prefix + "&r " + msg));
	}
}
