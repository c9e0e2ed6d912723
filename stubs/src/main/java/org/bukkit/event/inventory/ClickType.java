package org.bukkit.event.inventory;

/**
 * Stand-in for Bukkit's ClickType: the ways to click a slot.
 */
public enum ClickType {
    LEFT, SHIFT_LEFT, RIGHT, SHIFT_RIGHT, MIDDLE, NUMBER_KEY, DOUBLE_CLICK, DROP, CONTROL_DROP
}
