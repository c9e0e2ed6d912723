package org.bukkit.enchantments;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.NamespacedKey;

/**
 * Stand-in for Bukkit's Enchantment: the usual enchantments, found by key or by legacy name.
 */
public final class Enchantment {
    private static final Map<String, Enchantment> BY_KEY = new HashMap<>();
    private static final Map<String, Enchantment> BY_NAME = new HashMap<>();

    static {
        // Only these fourteen are known, unlike Bukkit's full set; any other key or legacy name
        // gives null.
        String[] table = {"protection PROTECTION_ENVIRONMENTAL", "fire_protection PROTECTION_FIRE",
            "sharpness DAMAGE_ALL", "smite DAMAGE_UNDEAD", "knockback KNOCKBACK", "fire_aspect FIRE_ASPECT",
            "looting LOOT_BONUS_MOBS", "efficiency DIG_SPEED", "silk_touch SILK_TOUCH", "unbreaking DURABILITY",
            "fortune LOOT_BONUS_BLOCKS", "power ARROW_DAMAGE", "infinity ARROW_INFINITE", "mending MENDING"};
        for (String entry : table) {
            String[] names = entry.split(" ");
            Enchantment enchantment = new Enchantment(NamespacedKey.minecraft(names[0]));
            BY_KEY.put(enchantment.key.toString(), enchantment);
            BY_NAME.put(names[1], enchantment);
        }
    }

    private final NamespacedKey key;

    private Enchantment(NamespacedKey key) {
        this.key = key;
    }

    public static Enchantment getByKey(NamespacedKey key) {
        return BY_KEY.get(key.toString());
    }

    public static Enchantment getByName(String name) {
        return BY_NAME.get(name);
    }

    @Override
    public String toString() {
        return key.toString();
    }
}
