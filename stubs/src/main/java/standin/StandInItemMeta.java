package standin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * The stand-in server's item meta (for Bukkit's): display name ("" when unset), lore,
 * enchantments, flags and custom model data.
 */
public final class StandInItemMeta implements ItemMeta {
    private String displayName = "";
    private List<String> lore;
    private final Map<Enchantment, Integer> enchantments = new LinkedHashMap<>();
    private final Set<ItemFlag> flags = new LinkedHashSet<>();
    private Integer customModelData;

    public StandInItemMeta copy() {
        StandInItemMeta copy = new StandInItemMeta();
        copy.displayName = displayName;
        copy.setLore(lore);
        copy.enchantments.putAll(enchantments);
        copy.flags.addAll(flags);
        copy.customModelData = customModelData;
        return copy;
    }

    @Override
    public String getDisplayName() {
        return displayName;
    }

    @Override
    public void setDisplayName(String name) {
        displayName = name == null ? "" : name;
    }

    @Override
    public List<String> getLore() {
        return lore == null ? null : new ArrayList<>(lore);
    }

    @Override
    public void setLore(List<String> lore) {
        this.lore = lore == null ? null : new ArrayList<>(lore);
    }

    @Override
    public boolean addEnchant(Enchantment enchantment, int level, boolean ignoreLevelRestriction) {
        // ignoreLevelRestriction is not read and true is always returned; Bukkit refuses a level
        // outside the enchantment's range unless told to ignore it, and returns false when nothing
        // changes.
        enchantments.put(enchantment, level);
        return true;
    }

    @Override
    public void addItemFlags(ItemFlag... itemFlags) {
        flags.addAll(Arrays.asList(itemFlags));
    }

    @Override
    public void setCustomModelData(Integer data) {
        customModelData = data;
    }

    /**
     * The parts that are set: "NAME" lore=[...] enchantments={key=level} flags=[...] model=N
     */
    @Override
    public String toString() {
        return (displayName.isEmpty() ? "" : " \"" + displayName + "\"")
            + (lore == null ? "" : " lore=" + lore)
            + (enchantments.isEmpty() ? "" : " enchantments=" + enchantments)
            + (flags.isEmpty() ? "" : " flags=" + flags)
            + (customModelData == null ? "" : " model=" + customModelData);
    }
}
