package org.bukkit.inventory;

/**
 * Stand-in for Bukkit's Inventory: numbered slots and the holder it was made for.
 */
public interface Inventory {
    InventoryHolder getHolder();

    int getSize();

    ItemStack getItem(int index);

    void setItem(int index, ItemStack item);
}
