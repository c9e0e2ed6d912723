package net.dorrilix.guimanager.utils.commandrunner;

import javax.annotation.Nonnull;

import me.clip.placeholderapi.PlaceholderAPI;

import net.brcdev.shopgui.ShopGuiPlusApi;
import net.dorrilix.guimanager.GuiManager;
import net.dorrilix.guimanager.utils.Gui;
import net.dorrilix.guimanager.utils.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Provides several managed actions for the GuiManager API, including the ability to access a plethora of Vault commands,
 * additional Bukkit commands, and extensions for external plugins, if found.
 */
public class GuiApi {

    private static final Logger logger = new Logger("&aGuiApi&2 >");

    /**
     * Executes an action meant for the GUI Manager plugin API.
     * Actions are in the form of String queries.
     * Actions:
     * playSound(SoundName) - Plays a sound to the player
     * sendMessage(Message) - Sends a message to the player
     * sudoPlayer(Command) - Executes a command as this player
     * consoleCommand(Command) - Executes a command as the console
     * sendActionBar(Message) - Sends an ActionBar to the player
     * sendTitle(String::String) - Send a Title and a SubTitle to a player
     * openGui(GuiKey) - Opens a GUI to a player
     * openShopGui(ShopGuiKey) - Opens a SHopGUI+ Shop GUI
     * takeMoney(double) - Removes the specified amount of money from the player's balance, if Vault is enabled.
     * giveMoney(double) - Gives the specified amount of money to the player, if Vault is enabled.
     *
     * @param action The command to run
     * @param player The player who will run the command
     * @return Whether the command was successful
     */
    public static boolean executeAction(@Nonnull String action, @Nonnull Player player) {
        // Prefixes are matched case-sensitively, and each check includes the opening parenthesis,
        // so "openGui(" never catches "openShopGui(" actions.
        if (action.startsWith("playSound("))
            return playSound(action, player);
        if (action.startsWith("sendMessage("))
            return sendMessage(action, player);
        if (action.startsWith("sudoPlayer("))
            return sudoPlayer(action, player);
        if (action.startsWith("consoleCommand("))
            return consoleCommand(action, player);
        if (action.startsWith("sendActionBar("))
            return sendActionBar(action, player);
        if (action.startsWith("sendTitle("))
            return sendTitle(action, player);
        if (action.startsWith("openGui("))
            return openGui(action, player);
        if (action.startsWith("openShopGui("))
            return openShopGui(action, player);
        if (action.startsWith("takeMoney("))
            return takeMoney(action, player);
        if (action.startsWith("giveMoney("))
            return giveMoney(action, player);

        // An action with no known prefix counts as a success, so a misspelled action fails
        // silently.
        return true;
    }

    /**
     * Removes the action prefix and one trailing ")". For example, "sudoPlayer(say hi)" gives "say
     * hi". If the text has no closing ")", it is returned without it.
     */
    private static String parseAction(@Nonnull String toRemove, @Nonnull String toUse) {
        toUse = toUse.substring(toRemove.length());
        if (toUse.endsWith(")"))
            toUse = toUse.substring(0, toUse.length() - 1);
        return toUse;
    }

    private static boolean playSound(@Nonnull String action, @Nonnull Player player) {
        action = parseAction("playSound(", action);

        Sound sound;
        try {
            // Sound names are upper-cased first, so "entity_player_levelup" and
            // "ENTITY_PLAYER_LEVELUP" both resolve.
            sound = Sound.valueOf(action.toUpperCase());
        } catch (IllegalArgumentException ignored) {
            logger.log("&cERROR: Invalid sound: &e" + action);
            return false;
        }

        // Plays at the player's own location with volume 1 and pitch 1.
        player.playSound(player.getLocation(), sound, 1, 1);
        return true;
    }

    private static boolean sendMessage(@Nonnull String action, @Nonnull Player player) {
        action = parseAction("sendMessage(", action);

        final String message = GuiManager.colorize(PlaceholderAPI.setPlaceholders(player, action));
        player.sendMessage(message);
        return true;
    }

    private static boolean sudoPlayer(@Nonnull String action, @Nonnull Player player) {
        action = parseAction("sudoPlayer(", action);

        final String command = PlaceholderAPI.setPlaceholders(player, action);
        Bukkit.dispatchCommand(player, command);
        return true;
    }

    private static boolean consoleCommand(@Nonnull String action, @Nonnull Player player) {
        action = parseAction("consoleCommand(", action);

        // Placeholders are still resolved for the clicking player, even though the console runs
        // the command.
        final String command = PlaceholderAPI.setPlaceholders(player, action);
        Bukkit.dispatchCommand(Bukkit.getConsoleSender(), command);
        return true;
    }

    private static boolean sendActionBar(@Nonnull String action, @Nonnull Player player) {
        action = parseAction("sendActionBar(", action);

        final String message = GuiManager.colorize(PlaceholderAPI.setPlaceholders(player, action));
        player.sendActionBar(message);
        return true;
    }

    private static boolean sendTitle(@Nonnull String action, @Nonnull Player player) {
        action = parseAction("sendTitle(", action);

        // The text before "::" is the title and the text after it is the subtitle. Without "::", or
        // with nothing after it, the subtitle is empty.
        String[] titleArgs = action.split("::");
        final String title = GuiManager.colorize(PlaceholderAPI.setPlaceholders(player, titleArgs[0]));
        final String subTitle = GuiManager.colorize(PlaceholderAPI.setPlaceholders(player, titleArgs.length > 1 ? titleArgs[1] : ""));
        // Timings are in ticks. It fades in over 13 (0.65 s), stays for 35 (1.75 s) and fades out
        // over 10 (0.5 s).
        player.sendTitle(title, subTitle, 13, 35, 10);
        return true;
    }

    private static boolean openGui(@Nonnull String action, @Nonnull Player player) {
        action = parseAction("openGui(", action);

        // GUI keys are looked up in lower case. An unknown key opens nothing but still returns
        // true.
        final Gui gui = GuiManager.getPlugin().getGui(action.toLowerCase());
        // The inventory is built off the main thread. It is then opened through runTask, because
        // Bukkit expects openInventory on the main server thread.
        if (gui != null) new BukkitRunnable() {
            public void run() {
                final Inventory inventory = gui.getInventory(player);
                new BukkitRunnable() { public void run() { player.openInventory(inventory); }}.runTask(gui.getPlugin());
            }
        }.runTaskAsynchronously(gui.getPlugin());
        return true;
    }

    private static boolean openShopGui(@Nonnull String action, @Nonnull Player player) {
        // The plugin check happens before the shop id is parsed, so the player gets the message
        // and false whenever ShopGUI+ is absent.
        final Plugin shopGuiPlus = Bukkit.getPluginManager().getPlugin("ShopGUIPlus");
        if (shopGuiPlus == null) {
            player.sendMessage(GuiManager.colorize("&cFatal error: Attmpting to open a ShopGUI+ Shop when ShopGUI+ is not installed!"));
            return false;
        }

        action = parseAction("openShopGui(", action);

        try {
            // Always opens page 1 of the shop. Any exception from ShopGUI+ is turned into false.
            ShopGuiPlusApi.openShop(player, action, 1);
            return true;
        } catch (Exception ignored) { return false; }
    }

    private static boolean takeMoney(@Nonnull String action, @Nonnull Player player) {
        action = parseAction("takeMoney(", action);

        try {
            // A non-numeric amount returns false before the economy is touched. Without Vault, or
            // when the economy refuses the withdrawal, it returns false too.
            final double amt = Double.parseDouble(action);
            return GuiManager.getPlugin().getEcon() != null && GuiManager.getPlugin().getEcon().withdrawPlayer(player, amt).transactionSuccess();
        } catch (NumberFormatException ignored) { return false; }
    }

    private static boolean giveMoney(@Nonnull String action, @Nonnull Player player) {
        action = parseAction("giveMoney(", action);

        try {
            // A non-numeric amount, or no Vault economy, returns false and nothing is deposited.
            final double amt = Double.parseDouble(action);
            return GuiManager.getPlugin().getEcon() != null && GuiManager.getPlugin().getEcon().depositPlayer(player, amt).transactionSuccess();
        } catch (NumberFormatException ignored) { return false; }
    }
}
