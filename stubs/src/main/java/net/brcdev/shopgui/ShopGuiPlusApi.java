package net.brcdev.shopgui;

import org.bukkit.entity.Player;

/**
 * Stand-in for ShopGUI+'s API: shows the player the page of a shop; a blank shop name throws.
 */
public final class ShopGuiPlusApi {
    private ShopGuiPlusApi() {
    }

    public static void openShop(Player player, String shopId, int page) {
        if (shopId == null || shopId.trim().isEmpty()) throw new IllegalArgumentException("No shop " + shopId);
        player.sendMessage("shop: " + shopId + " page " + page);
    }
}
