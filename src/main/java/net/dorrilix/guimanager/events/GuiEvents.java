package net.dorrilix.guimanager.events;

import java.util.HashMap;

import javax.annotation.Nonnull;

import net.dorrilix.guimanager.utils.AlternatingInventoryTask;
import net.dorrilix.guimanager.utils.commandrunner.GuiApi;
import net.dorrilix.guimanager.utils.commandrunner.requirements.Requirement;
import net.dorrilix.guimanager.utils.holders.GuiHolder;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.inventory.Inventory;

/**
 * Handles clicks, opens and closes only for inventories whose holder is a GuiHolder. All others
 * are left alone.
 */
public final class GuiEvents implements Listener {


    /**
     * This is for the AlternatingInventoryTask
     * This is to prevent the task from being duplicated & strapped to
     * the player once a gui with inventory updating is made open;
     * an existing task is kept and no new one is added
     */
    public final HashMap<Player, AlternatingInventoryTask> alternatingPlayerTasks = new HashMap<>();


    /**
     *
     * Tries to execute any click actions once an item is clicked!
     *
     * @param e The InventoryClickEvent
     */
    @EventHandler
    public void onClick(@Nonnull InventoryClickEvent e) {
        Inventory inv = e.getInventory();
        if (!(inv.getHolder() instanceof GuiHolder)) return;

        // Every click while a gui is open is cancelled, including clicks in the player's own
        // inventory, so items cannot be moved in or out.
        e.setCancelled(true);

        GuiHolder holder = (GuiHolder) inv.getHolder();
        ClickType clickType = e.getClick();
        // The raw slot, so that clicks in the player's own inventory match none of the gui's items
        int slotClicked = e.getRawSlot();
        Player p = (Player) e.getWhoClicked();
        // Only plain left, right and middle clicks run actions. Shift and other click types are
        // cancelled and do nothing. A slot's requirement for the click type gates its actions.
        if (clickType.equals(ClickType.LEFT)) {
            if (meetsRequirement(holder.leftClickRequirements.get(slotClicked), p) && holder.itemLeftClickEvents.get(slotClicked) != null)
                holder.itemLeftClickEvents.get(slotClicked).forEach(action -> GuiApi.executeAction(action, p));
        } else if (clickType.equals(ClickType.RIGHT)) {
            if (meetsRequirement(holder.rightClickRequirements.get(slotClicked), p) && holder.itemRightClickEvents.get(slotClicked) != null)
                holder.itemRightClickEvents.get(slotClicked).forEach(action -> GuiApi.executeAction(action, p));
        } else if (clickType.equals(ClickType.MIDDLE)) {
            if (meetsRequirement(holder.middleClickRequirements.get(slotClicked), p) && holder.itemMiddleClickEvents.get(slotClicked) != null)
                holder.itemMiddleClickEvents.get(slotClicked).forEach(action -> GuiApi.executeAction(action, p));
        }
    }

    /**
     * Runs the requirement's success or failure actions; true when there is none or it is met.
     */
    private boolean meetsRequirement(Requirement requirement, @Nonnull Player p) {
        return requirement == null || requirement.runActions(p);
    }

    /**
     *
     * Tries to execute any open action listeners when an inventory is each tie opened
     *
     * @param e The InventoryOpenEvent
     */
    @EventHandler
    public void onOpen(@Nonnull InventoryOpenEvent e) {
        Inventory inv = e.getInventory();
        Player p = (Player) e.getPlayer();
        if (inv.getHolder() instanceof GuiHolder) {
            GuiHolder holder = (GuiHolder) inv.getHolder();
            // Open actions run on every open, before any alternating task is stored.
            if (holder.inventoryOpenEventActions != null)
                holder.inventoryOpenEventActions.forEach(action -> GuiApi.executeAction(action, p));
            if (!holder.alternatingItems.isEmpty()) {
                // putIfAbsent keeps a player's existing task, so the task built here is not stored
                // when one is already present.
                alternatingPlayerTasks.putIfAbsent(p, new AlternatingInventoryTask(inv, p, holder.alternatingItems));
            }
        }
    }

    /**
     *
     * Tries to execute any close action listeners when an inventory is to be closed
     *
     * @param e The InventoryCloseEvent
     */
    @EventHandler
    public void onClose(@Nonnull InventoryCloseEvent e) {
        Inventory inv = e.getInventory();
        Player p = (Player) e.getPlayer();
        if (inv.getHolder() instanceof GuiHolder) {
            GuiHolder holder = (GuiHolder) inv.getHolder();
            if (holder.inventoryCloseEventActions != null)
                holder.inventoryCloseEventActions.forEach(action -> GuiApi.executeAction(action, p));
            // Cancelling and removing the task on close lets the next gui opened by this player
            // store a new one.
            if (alternatingPlayerTasks.get(p) != null) {
                alternatingPlayerTasks.get(p).cancel();
                alternatingPlayerTasks.remove(p);
            }

        }
    }



}
