/*
 * Provides the reloadguis command and its four aliases, which rebuild every gui through
 * GuiManager.reloadGuis and confirm in chat. The console may always run it, while a player needs
 * the guis.reload permission.
 */
package net.dorrilix.guimanager.commands;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;

import net.dorrilix.guimanager.GuiManager;
import net.dorrilix.guimanager.utils.commandapi.DorrilixCommand;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;

/**
 * A command used to reload the guis
 */
public final class ReloadGuis extends DorrilixCommand {
    private final GuiManager plugin;

    /**
     * The ReloadGuis command object
     *
     * @param plugin The instance of your plugin
     */
    public ReloadGuis(@Nonnull GuiManager plugin) {
        super("reloadguis", "Reloads all of the guis!", "/reloadguis");
        List<String> aliases = new ArrayList<>();
        aliases.add("guireload");
        aliases.add("greload");
        aliases.add("rgui");
        aliases.add("rguis");
        setAliases(aliases);
        this.plugin = plugin;
    }

    @Override
    public void onCommand(@Nonnull ConsoleCommandSender consoleCommandSender, @Nonnull List<String> list) {
        plugin.reloadGuis();
        consoleCommandSender.sendMessage(GuiManager.colorize("&aGuis successfully reloaded!"));
    }

    @Override
    public void onCommand(@Nonnull Player player, @Nonnull List<String> list) {
        // Uses Bukkit's own permission check, not the plugin's Vault-based hasPermission.
        if (!player.hasPermission("guis.reload")) {
            sendNoPermission(player);
            return;
        }

        // The success message follows whatever happens, since loadGuis reports failed files only
        // to the log.
        plugin.reloadGuis();
        player.sendMessage(GuiManager.colorize("&aGuis successfully reloaded!"));
    }


}
