package net.dorrilix.guimanager.utils.commandapi;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.annotation.Nonnull;

import net.dorrilix.guimanager.GuiManager;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;

/**
 * A command registered in code; it hands a player or the console to its own onCommand, with the
 * arguments as a list.
 */
public abstract class DorrilixCommand extends Command {

    public DorrilixCommand(@Nonnull String name, @Nonnull String description, @Nonnull String usage) {
        super(name, description, usage, new ArrayList<>());
    }

    @Override
    public boolean execute(@Nonnull CommandSender sender, @Nonnull String label, @Nonnull String[] args) {
        List<String> argList = Arrays.asList(args);
        if (sender instanceof Player) onCommand((Player) sender, argList);
        else if (sender instanceof ConsoleCommandSender) onCommand((ConsoleCommandSender) sender, argList);
        return true;
    }

    public abstract void onCommand(@Nonnull ConsoleCommandSender consoleCommandSender, @Nonnull List<String> list);

    public abstract void onCommand(@Nonnull Player player, @Nonnull List<String> list);

    // The same message that GuiCommand sends
    public void sendNoPermission(@Nonnull Player player) {
        player.sendMessage(GuiManager.colorize("&cYou do not have permission to execute this command."));
    }
}
