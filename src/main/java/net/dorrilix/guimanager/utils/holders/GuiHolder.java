/*
 * Acts as the marker holder for GUI inventories and has no inventory of its own, so getInventory
 * returns null.
 */
package net.dorrilix.guimanager.utils.holders;

import java.util.HashMap;
import java.util.List;

import net.dorrilix.guimanager.utils.commandrunner.requirements.Requirement;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;

/**
 * Marks an inventory as a managed GUI and carries its open/close actions and per-slot click
 * requirements and click actions.
 */
public final class GuiHolder implements InventoryHolder {

    /**
     * Action strings run when the inventory opens or closes.
     */
    public List<String> inventoryOpenEventActions;
    public List<String> inventoryCloseEventActions;

    /**
     * Each map is keyed by slot number. None of them is initialised here, so each stays null until
     * assigned elsewhere.
     */
    public HashMap<Integer, Requirement> leftClickRequirements;
    public HashMap<Integer, Requirement> rightClickRequirements;
    public HashMap<Integer, Requirement> middleClickRequirements;
    public HashMap<Integer, List<String>> itemLeftClickEvents;
    public HashMap<Integer, List<String>> itemRightClickEvents;
    public HashMap<Integer, List<String>> itemMiddleClickEvents;
    /**
     * Per slot, the list of items to cycle through.
     */
    public HashMap<Integer, List<ItemStack>> alternatingItems;

    @Override
    public Inventory getInventory() {
        return null;
    }
}
