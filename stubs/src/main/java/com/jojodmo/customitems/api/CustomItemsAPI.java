package com.jojodmo.customitems.api;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Stand-in for CustomItems' API: a custom item is a PAPER item named after it; a blank name gives
 * none.
 */
public final class CustomItemsAPI {
    private CustomItemsAPI() {
    }

    public static ItemStack getCustomItem(String name) {
        if (name == null || name.trim().isEmpty()) return null;
        ItemStack item = new ItemStack(Material.PAPER, 1);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(name);
        item.setItemMeta(meta);
        return item;
    }
}
