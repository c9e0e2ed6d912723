package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

import standin.StandInItemMeta;

/**
 * Stand-in for Bukkit's ItemStack: a type, an amount and its meta, which is handed out and taken
 * in as a copy.
 */
public class ItemStack implements Cloneable {
    private Material type;
    private int amount;
    private StandInItemMeta meta = new StandInItemMeta();

    public ItemStack(Material type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    public void setType(Material type) {
        this.type = type;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public ItemMeta getItemMeta() {
        return meta.copy();
    }

    public boolean setItemMeta(ItemMeta itemMeta) {
        meta = ((StandInItemMeta) itemMeta).copy();
        return true;
    }

    @Override
    public ItemStack clone() {
        ItemStack copy = new ItemStack(type, amount);
        copy.meta = meta.copy();
        return copy;
    }

    /**
     * As the stand-in server shows it: TYPE xAMOUNT, then the meta that is set.
     */
    @Override
    public String toString() {
        return type + " x" + amount + meta;
    }
}
