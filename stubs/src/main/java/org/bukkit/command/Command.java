package org.bukkit.command;

import java.util.List;

/**
 * Stand-in for Bukkit's Command: a name and aliases that the server's command map dispatches to
 * execute. Description and usage are not kept.
 */
public abstract class Command {
    private final String name;
    private List<String> aliases;

    protected Command(String name, String description, String usageMessage, List<String> aliases) {
        this.name = name;
        this.aliases = aliases;
    }

    public abstract boolean execute(CommandSender sender, String commandLabel, String[] args);

    public String getName() {
        return name;
    }

    public List<String> getAliases() {
        return aliases;
    }

    public Command setAliases(List<String> aliases) {
        this.aliases = aliases;
        return this;
    }
}
