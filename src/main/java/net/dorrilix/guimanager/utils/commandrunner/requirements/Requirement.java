/*
 * Builds a money or permission check from a RequirementConfig and runs the matching action list
 * through GuiApi. The constructor resolves the type name to a Requirements constant and keeps only
 * the field that type uses. Each load problem is logged and leaves fields null rather than
 * throwing. hasRequirement treats every null as not met, and runActions uses that result to choose
 * success or failure actions.
 */
package net.dorrilix.guimanager.utils.commandrunner.requirements;

import java.util.List;

import javax.annotation.Nonnull;

import net.dorrilix.guimanager.GuiManager;
import net.dorrilix.guimanager.utils.Logger;
import net.dorrilix.guimanager.utils.commandrunner.GuiApi;
import net.dorrilix.guimanager.utils.json.RequirementConfig;

import org.bukkit.entity.Player;

public final class Requirement {
    /**
     * Read from the plugin when the requirement is constructed, so the plugin instance must
     * already exist.
     */
    private final Logger log = GuiManager.getPlugin().getLog();

    private Integer value;
    private String permission;
    private Requirements requirementType;
    private List<String> successActions;
    private List<String> failureActions;

    public Requirement(@Nonnull RequirementConfig config) {
        if (config.type == null) {
            log.log("&6WARN: Attempting to load a Requirement with no RequirementType!");
            return;
        }

        // valueOf is case-sensitive, so "has_money" is rejected and logged. After either early
        // return, every field stays null, so runActions later runs no actions and returns false.
        try {
            requirementType = Requirements.valueOf(config.type);
        } catch (IllegalArgumentException ignored) {
            log.log("Requirment type: " + config.type + " not found!");
            return;
        }
        successActions = config.successEvent;
        failureActions = config.failEvent;

        // Actions are stored before this check, so HAS_MONEY with no amount still keeps its fail
        // list, and that list runs because the check always fails.
        switch (requirementType) {
            case HAS_MONEY:
                if (config.amount == null) {
                    log.log("&6WARN: Attempting to load HAS_MONEY Requirement, but not money value was found!");
                    value = null;
                } else
                    value = config.amount;
                permission = null;
                break;
            case HAS_PERMISSION:
                if (config.permission == null) {
                    log.log("&6WARN: Attempting to load HAS_PERMISSION Requirement, but no permission value was found!");
                    permission = null;
                } else
                    permission = config.permission;
                value = null;
                break;
        }
    }

    public boolean hasRequirement(@Nonnull Player player) {
        // A requirement with a missing or unknown type is never met
        if (requirementType == null)
            return false;
        switch (requirementType) {
            case HAS_MONEY:
                // Both the amount and a Vault economy are needed. The Integer amount is widened to
                // a double for the balance check.
                if (value != null && GuiManager.getPlugin().getEcon() != null)
                    return GuiManager.getPlugin().getEcon().has(player, value);
                return false;
            case HAS_PERMISSION:
                if (permission != null)
                    return GuiManager.getPlugin().hasPermission(player, permission);
                return false;
            default:
                return false;
        }
    }

    /**
     * Runs the success actions when the player meets this requirement, else the failure actions.
     *
     * @return Whether the player meets it
     */
    public boolean runActions(@Nonnull Player player) {
        boolean met = hasRequirement(player);
        // A missing list for the chosen outcome skips the actions but still returns the check's
        // result.
        List<String> actions = met ? successActions : failureActions;
        if (actions != null)
            actions.forEach(action -> GuiApi.executeAction(action, player));
        return met;
    }
}
