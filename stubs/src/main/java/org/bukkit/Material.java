package org.bukkit;

/**
 * Stand-in for Bukkit's Material: a few common item types.
 */
public enum Material {
    STONE, DIRT, PAPER, BOOK, DIAMOND, EMERALD, GOLD_INGOT, BARRIER, CHEST, PLAYER_HEAD, RED_WOOL, LIME_WOOL,
    BLACK_STAINED_GLASS_PANE;

    /**
     * The material of exactly this name, or null.
     */
    public static Material getMaterial(String name) {
        for (Material material : values()) {
            if (material.name().equals(name)) return material;
        }
        return null;
    }
}
