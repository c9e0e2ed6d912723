package org.bukkit.inventory;

import org.bukkit.entity.HumanEntity;

/**
 * Stand-in for Bukkit's InventoryView: what a player has open, a titled top inventory above the
 * player's own.
 */
public class InventoryView {
    private final Inventory topInventory;
    private final HumanEntity player;
    private final String title;

    public InventoryView(Inventory topInventory, HumanEntity player, String title) {
        this.topInventory = topInventory;
        this.player = player;
        this.title = title;
    }

    public Inventory getTopInventory() {
        return topInventory;
    }

    public HumanEntity getPlayer() {
        return player;
    }

    public String getTitle() {
        return title;
    }
}
