package net.dorrilix.guimanager;

import java.lang.reflect.Field;

import javax.annotation.Nonnull;

import me.arcaniax.hdb.api.DatabaseLoadEvent;

import net.dorrilix.guimanager.commands.ReloadGuis;
import net.dorrilix.guimanager.events.GuiEvents;
import net.dorrilix.guimanager.utils.Gui;
import net.dorrilix.guimanager.utils.Logger;
import net.dorrilix.guimanager.utils.commandapi.DorrilixCommand;
import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.permission.Permission;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.CommandMap;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Main plugin class; it is also a listener so it can wait for HeadDatabase to finish loading.
 */
public final class GuiManager extends JavaPlugin implements Listener {
    private static GuiManager plugin;
    private final Logger logger = new Logger("&3&lGuiManager &b&l>");
    private GuiLoader loader;
    private Economy econ;
    private Permission perm;

    // Plugin Hooks
    private boolean headDatabaseEnabled = false;
    private boolean customItemsEnabled = false;

    public void onEnable() {
        // Set first so that getPlugin works for anything that runs during enable.
        plugin = this;

        // Hook into the CustomItems plugin
        Plugin customItems = getServer().getPluginManager().getPlugin("CustomItems");
        if (customItems != null) {
            customItemsEnabled = true;
            logger.log("&aHooked into &bCustomItemsAPI");
        }

        // Hook into the HeadDatabase plugin
        Plugin headDatabasePlugin = getServer().getPluginManager().getPlugin("HeadDatabase");
        // With HeadDatabase installed, setup waits for its DatabaseLoadEvent. Until then loader is
        // null, so getGui and reloadGuis must not be called.
        if (headDatabasePlugin != null) {
            headDatabaseEnabled = true;
            registerEvent(this, this); // need to listen if HDB loads later
            logger.log("&aHooked into &bHeadDatabaseAPI");
            return;
        }

        // If HDB is not installed, enable the rest of the plugin
        enablePlugin();


    }

    // Listen to the HeadDatabase Event for if your plugin loads before HeadDatabase's
    @EventHandler
    public void dbLoad(@Nonnull DatabaseLoadEvent e) {
        // runTask runs enablePlugin on the main server thread on the next tick.
        new BukkitRunnable() {
            @Override
            public void run() {
                enablePlugin();
            }
        }.runTask(this);
    }

    public void onDisable() {
        headDatabaseEnabled = false;
    }

    /**
     * A big method that enables pretty much everything that GuiManger provides!
     */
    private void enablePlugin() {
        // The default config is saved before createExamplesOnStartup reads Settings.LoadExamples
        // from it.
        saveDefaultConfig();


        if (createExamplesOnStartup()) {
            // The replace flag is true, so while the setting is on, every enable overwrites edits
            // to example.json.
            saveResource("guis/example.json", true);
            logger.log("&aCreated &e/guis/example.json&a gui file!");
        }

        // Vault failures are only logged. econ or perm then stays null.
        if (!enableEconomy())
            logger.log("&cFailed to load Economy Vault module! &e(Is Vault installed & registered on your server?)");
        if (!enablePermission())
            logger.log("&cFailed to load Permission Vault module! &e(Is Vault installed on your server?)");

        // The actual meat of the plugin :)
        loader = new GuiLoader(this);

        // Register the command
        registerCommand("reloadguis", new ReloadGuis(this));

        // Register the main event
        registerEvent(this, new GuiEvents());


    }


    private boolean enableEconomy() {
        RegisteredServiceProvider<Economy> rsp = getServer().getServicesManager().getRegistration(Economy.class);
        if (rsp == null) {
            return false;
        }
        econ = rsp.getProvider();
        return true;
    }

    private boolean enablePermission() {
        RegisteredServiceProvider<Permission> rsp = getServer().getServicesManager().getRegistration(Permission.class);
        if (rsp == null) {
            return false;
        }
        perm = rsp.getProvider();
        return true;
    }


    // Register the commands and print a log message saying it's successfully registered
    public static void registerCommand(@Nonnull String commandName, @Nonnull DorrilixCommand command) {
        try {
            // Gets the server's private commandMap by reflection so commands can be added without
            // plugin.yml entries. commandName is also passed as the fallback prefix.
            Field commandMapField = Bukkit.getServer().getClass().getDeclaredField("commandMap");
            commandMapField.setAccessible(true);
            CommandMap commandMap = (CommandMap) commandMapField.get(Bukkit.getServer());
            commandMap.register(commandName, command);
            plugin.getLog().log("&3Registered command: &e" + commandName);
        } catch (IllegalAccessException | NoSuchFieldException ex) {
            ex.printStackTrace();
        }
    }

    // Register an event for the provided plugin
    public static void registerEvent(@Nonnull Plugin plugin, @Nonnull Listener listener) {
        plugin.getServer().getPluginManager().registerEvents(listener, plugin);
    }

    // Provide an easy-to-use has permission method -- checking available permission plugins
    public boolean hasPermission(Player p, String permission) {
        // A null player or permission counts as denied, and so does every permission when Vault
        // found no permission provider (perm is null).
        if (permission == null || p == null) return false;
        return perm != null && perm.has(p, permission);
    }

    // The Vault economy provider
    public final Economy getEcon() {
        return econ;
    }

    /**
     * A utility method used to colorize a string with alternate color codes (&)
     *
     * @param msg The string you want to colorize
     * @return The provided string with colorized codes
     */
    public static String colorize(@Nonnull String msg) {
        // For example, "&aDone" becomes "Done" in green.
        return ChatColor.translateAlternateColorCodes('&', msg);
    }

    // Reload the guis
    public void reloadGuis() {
        loader.loadGuis();
    }

    public final Gui getGui(@Nonnull String guiKey) {
        return loader.getGui(guiKey);
    }


    public final boolean createExamplesOnStartup() {
        // A missing key reads as false, so no example is written.
        return getConfig().getBoolean("Settings.LoadExamples");
    }

    public final Logger getLog() {
        return logger;
    }


    // Plugin Hooks
    public final boolean isHeadDatabaseEnabled() {
        return headDatabaseEnabled;
    }

    public final boolean isCustomItemsEnabled() {
        return customItemsEnabled;
    }

    // Static Plugin get
    public static GuiManager getPlugin() {
        return plugin;
    }
}
