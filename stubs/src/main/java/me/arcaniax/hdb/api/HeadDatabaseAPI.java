package me.arcaniax.hdb.api;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Stand-in for HeadDatabase's API: the head of an id is a PLAYER_HEAD named "Head ID".
 */
public class HeadDatabaseAPI {
    public ItemStack getItemHead(String id) {
        ItemStack head = new ItemStack(Material.PLAYER_HEAD, 1);
        ItemMeta meta = head.getItemMeta();
        meta.setDisplayName("Head " + id);
        head.setItemMeta(meta);
        return head;
    }
}
