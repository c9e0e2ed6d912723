package standin;

import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

/**
 * The stand-in server's player (for Bukkit's): a name, its own permissions and the view it has
 * open; what it is shown is printed as "[NAME] ...".
 */
final class StandInPlayer implements Player {
    private final String name;
    private final Set<String> permissions;
    InventoryView view;

    StandInPlayer(String name, Set<String> permissions) {
        this.name = name;
        this.permissions = permissions;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public boolean hasPermission(String permission) {
        // Only permissions given at join count; no operator status or permission defaults as
        // Bukkit has.
        return permissions.contains(permission);
    }

    @Override
    public void sendMessage(String message) {
        System.out.println("[" + name + "] " + message);
    }

    @Override
    public void sendActionBar(String message) {
        sendMessage("action bar: " + message);
    }

    @Override
    public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
        sendMessage("title: " + title + " | " + subtitle);
    }

    @Override
    public Location getLocation() {
        // A new default Location each call, not the player's position.
        return new Location();
    }

    @Override
    public void playSound(Location location, Sound sound, float volume, float pitch) {
        sendMessage("sound: " + sound);
    }

    @Override
    public InventoryView openInventory(Inventory inventory) {
        closeInventory();
        view = new InventoryView(inventory, this, ((StandInInventory) inventory).title);
        // Unlike Bukkit, this open event can't be cancelled, so the view always opens.
        Bukkit.getPluginManager().callEvent(new InventoryOpenEvent(view));
        updateInventory();
        return view;
    }

    @Override
    public void closeInventory() {
        InventoryView closed = view;
        if (closed == null) return;
        view = null;
        sendMessage("closed " + closed.getTitle());
        Bukkit.getPluginManager().callEvent(new InventoryCloseEvent(closed));
    }

    /**
     * Shows the open view: its title and size, then each filled slot.
     */
    @Override
    public void updateInventory() {
        InventoryView shown = view;
        if (shown == null) return;
        Inventory top = shown.getTopInventory();
        StringBuilder text = new StringBuilder("[" + name + "] view \"" + shown.getTitle() + "\" (" + top.getSize() + " slots)");
        for (int slot = 0; slot < top.getSize(); slot++) {
            ItemStack item = top.getItem(slot);
            if (item != null) text.append("\n  ").append(slot).append(": ").append(item);
        }
        System.out.println(text);
    }
}
