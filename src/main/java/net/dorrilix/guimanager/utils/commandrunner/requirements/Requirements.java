package net.dorrilix.guimanager.utils.commandrunner.requirements;

/**
 * Constant names must match RequirementConfig.type exactly, because they are resolved with
 * valueOf.
 */
public enum Requirements {

    /**
     * Checks whether a given player has a certain amount of money.
     */
    HAS_MONEY,

    /**
     * Checks whether a player has a permission.
     */
    HAS_PERMISSION
}
