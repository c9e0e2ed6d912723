package org.bukkit.event.inventory;

/**
 * Stand-in for Bukkit's InventoryType: chest and the fixed-layout types, with their usual sizes.
 */
public enum InventoryType {
    CHEST(27), DISPENSER(9), DROPPER(9), FURNACE(3), BLAST_FURNACE(3), SMOKER(3), BREWING(5), CRAFTING(5),
    ENCHANTING(2), ANVIL(3), BEACON(1), HOPPER(5), CARTOGRAPHY(3), GRINDSTONE(3), STONECUTTER(2), LECTERN(1);

    private final int size;

    InventoryType(int size) {
        this.size = size;
    }

    public int getDefaultSize() {
        return size;
    }
}
