/*
 * Rotates the items shown in chosen slots of one player's inventory on a repeating scheduler task.
 * Each slot steps through its own list independently and wraps back to the start. The index map
 * persists between runs, and the rotation continues until cancel() stops the task.
 */
package net.dorrilix.guimanager.utils;

import java.util.HashMap;
import java.util.List;

import javax.annotation.Nonnull;

import net.dorrilix.guimanager.GuiManager;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scheduler.BukkitTask;

// Cycles through the alternating items of each slot of an open inventory every 8 ticks
public final class AlternatingInventoryTask {
    private final BukkitTask task;
    /**
     * Slot to index of the item currently shown there; a slot gets an entry on the first run.
     */
    private final HashMap<Integer, Integer> lastShownItemForSlot = new HashMap<>();
    public AlternatingInventoryTask(@Nonnull Inventory inv,
                                    @Nonnull Player p,
                                    @Nonnull HashMap<Integer, List<ItemStack>> alternatingMap) {
        // Runs on the main thread every 8 ticks, with the first run 8 ticks after creation.
        this.task = new BukkitRunnable() {
            @Override
            public void run() {
                alternatingMap.forEach((invSlot, stackList) -> {
                    // First run for a slot shows index 0 and records it.
                    if(lastShownItemForSlot.get(invSlot)==null) {
                        inv.setItem(invSlot, stackList.get(0));
                        lastShownItemForSlot.putIfAbsent(invSlot, 0);
                    } else {
                        int nextIndex = lastShownItemForSlot.get(invSlot)+1;
                        // Wraps around: with three items, index 2 gives nextIndex 3, which equals
                        // the size and resets to 0.
                        if(nextIndex==stackList.size()) nextIndex = 0;
                        inv.setItem(invSlot, stackList.get(nextIndex));
                        lastShownItemForSlot.replace(invSlot, nextIndex);
                    }
                });
                // Resends the inventory so the player's client sees the swapped items.
                p.updateInventory();
            }
        }.runTaskTimer(GuiManager.getPlugin(), 8L, 8L);
    }
    public void cancel() {
        this.task.cancel();
    }
}
