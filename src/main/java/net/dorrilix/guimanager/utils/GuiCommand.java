package net.dorrilix.guimanager.utils;

import java.util.List;

import javax.annotation.Nonnull;

import net.dorrilix.guimanager.GuiManager;
import net.dorrilix.guimanager.utils.commandapi.DorrilixCommand;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Opens one gui by key, for players only.
 */
public final class GuiCommand extends DorrilixCommand {
	
	String permission;
	private final GuiManager plugin;
	private final String guiKey;
	
	/**
	 * Executes methods from a {@link DorrilixCommand} to open the selected gui.
	 * @param guiCommand The command definition used to name the command
	 * @param permission The permission required to use the command
	 * @param plugin The main plugin instance
	 * @param guiKey The key of the gui to open
	 */
	public GuiCommand(@Nonnull String guiCommand, String permission, @Nonnull GuiManager plugin, @Nonnull String guiKey) {
		// The usage string is the command name with a leading slash.
		super(guiCommand, "Opens the selected gui", "/"+guiCommand);
		if(permission!=null) this.permission = permission;
		this.plugin = plugin;
		// Guis are kept by the lower-cased key
		this.guiKey = guiKey.toLowerCase();
	}
	
	/**
	 * Does nothing, the console cannot open a gui.
	 */
	@Override
	public void onCommand(@Nonnull ConsoleCommandSender consoleCommandSender, @Nonnull List<String> list) { }
	
	/**
	 * Opens the {@link Gui} with the key {@link GuiCommand#guiKey} for the player if no permission is set
	 * or the player has the permission {@link GuiCommand#permission}. Otherwise a no-permission message is sent.
	 * @param player The player executing the command
	 * @param args The arguments passed with the command
	 */
	@Override
	public void onCommand(@Nonnull Player player, @Nonnull List<String> args) {
		// The gui opens only when no arguments are given. Any argument makes the command do
		// nothing.
		if(args.size()==0) {
			// With a permission set, only holders of it may open the gui. A null permission lets
			// everyone open it.
			if (this.permission != null && player.hasPermission(this.permission)) {
				// The inventory, including placeholder resolution, is built off the main thread.
				// It is opened in a second task on the main thread, where Bukkit expects inventory
				// opening to happen.
				new BukkitRunnable() {
					@Override
					public void run() {
						Gui gui = plugin.getGui(guiKey);
						Inventory inventory = gui.getInventory(player);
						new BukkitRunnable() {
							@Override
							public void run() {
								player.openInventory(inventory);
							}
						}.runTask(gui.getPlugin());
					}
				}.runTaskAsynchronously(this.plugin);
			} else if(this.permission==null) {
				new BukkitRunnable() {
					@Override
					public void run() {
						Gui gui = plugin.getGui(guiKey);
						Inventory inventory = gui.getInventory(player);
						new BukkitRunnable() {
							@Override
							public void run() {
								player.openInventory(inventory);
							}
						}.runTask(gui.getPlugin());
					}
				}.runTaskAsynchronously(this.plugin);
			} else {
				player.sendMessage(GuiManager.colorize("&cYou do not have permission to execute this command."));
			}
		}
	}
}
