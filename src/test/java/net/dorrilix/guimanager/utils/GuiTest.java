/*
 * Checks how gui files become inventory contents for each viewer: material, amount, repeated
 * slots, colour codes, the %player_name% placeholder, enchantments, flags and model data, and size
 * from slots or inventoryType. It also covers heads and custom items taken from their plugins when
 * present, and alternating items that change while the gui stays open. Bad entries are logged at
 * startup while the rest of each item is still built.
 */
package net.dorrilix.guimanager.utils;

import static net.dorrilix.guimanager.TestServer.gui;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import net.dorrilix.guimanager.TestServer;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class GuiTest {
    @TempDir
    File folder;

    @Test
    void buildsEachViewersItemsFromTheGuiFile() throws Exception {
        // Item 0 also fills slot 2 through "slots"; its five enchantments are a valid key, a
        // legacy name, a missing level, an unknown name and a non-number level.
        gui(folder, "shop.json", "{'guiKey':'shop','displayName':'&6Shop of %player_name%','openCommands':['shop'],'slots':5,'items':["
            + "{'material':'DIAMOND','amount':3,'slot':0,'slots':[2],'displayName':'&b%player_name%','lore':['&7a','b'],"
            + "'enchantments':['sharpness:5','DURABILITY:2','sharpness','glow:1','mending:x'],"
            + "'itemFlags':['HIDE_ENCHANTS','HIDE_NOTHING'],'customModelData':7},{'material':'NOT_A_BLOCK','slot':4},"
            + "{'slot':3,'alternating':[{'material':'RED_WOOL','displayName':'&c%player_name%'}]}]}");
        gui(folder, "hopper.json", "{'guiKey':'hopper','displayName':'H','openCommands':['hopper'],'inventoryType':'hopper','items':[]}");
        TestServer server = new TestServer(folder, "HeadDatabase");
        String log = server.startup;
        assertTrue(log.contains("WARN: You are using a deprecated name for an enchantment: §eDURABILITY"));
        assertTrue(log.contains("does not have valid enchantment format!"));
        assertTrue(log.contains("The enchantment §e'glow'§c is invalid!"));
        assertTrue(log.contains("The number §e'x'§c is not a valid number!"));
        assertTrue(log.contains("You have provided an invalid ItemFlag: HIDE_NOTHING"));

        // Only sharpness 5 and unbreaking 2, from legacy DURABILITY, survive, with the one valid
        // flag.
        String meta = " lore=[§7a, b] enchantments={minecraft:sharpness=5, minecraft:unbreaking=2} flags=[HIDE_ENCHANTS] model=7\n";
        // "slots":5 gives a 9-slot view; unknown NOT_A_BLOCK becomes STONE x1; slot 3 shows the
        // first alternating entry; empty slot 1 is not listed.
        assertEquals("[Steve] view \"§6Shop of Steve\" (9 slots)\n  0: DIAMOND x3 \"§bSteve\"" + meta + "  2: DIAMOND x3 \"§bSteve\"" + meta
            + "  3: RED_WOOL x1 \"§cSteve\"\n  4: STONE x1\n", server.run("join Steve", "as Steve shop"));
        // Alex sees his own name, so item names are filled in per viewer.
        String alex = server.run("join Alex", "as Alex shop");
        assertTrue(alex.contains("  0: DIAMOND x3 \"§bAlex\"") && alex.contains("  3: RED_WOOL x1 \"§cAlex\""), alex);
        // inventoryType hopper gives 5 slots; opening it first closes Steve's shop.
        assertEquals("[Steve] closed §6Shop of Steve\n[Steve] view \"H\" (5 slots)\n", server.run("as Steve hopper"));
    }

    @Test
    void headsAndCustomItemsComeFromTheirPluginsWhenPresent() throws Exception {
        gui(folder, "heads.json", "{'guiKey':'heads','displayName':'Heads','openCommands':['heads'],'slots':9,'items':["
            + "{'material':'DIAMOND','headDatabaseId':'123','slot':0},{'material':'EMERALD','customItemName':'Ruby','slot':1}]}");
        // With every plugin present, headDatabaseId and customItemName take the place of material.
        assertEquals("[Steve] view \"Heads\" (9 slots)\n  0: PLAYER_HEAD x1 \"Head 123\"\n  1: PAPER x1 \"Ruby\"\n",
            new TestServer(folder).run("join Steve", "as Steve heads"));
        // Without HeadDatabase and CustomItems the plain material is used, unnamed.
        assertEquals("[Steve] view \"Heads\" (9 slots)\n  0: DIAMOND x1\n  1: EMERALD x1\n",
            new TestServer(folder, "HeadDatabase", "CustomItems").run("join Steve", "as Steve heads"));
    }

    @Test
    void alternatingItemsCycleWhileTheGuiIsOpen() throws Exception {
        TestServer server = new TestServer(folder, "HeadDatabase");
        // The example gui, written at startup, starts slot 15 on the green entry.
        assertTrue(server.run("join Steve", "as Steve example").contains("  15: LIME_WOOL x1 \"§aGreen\""));
        // After wait 16 the slot has moved on to the red entry.
        assertTrue(server.run("wait 16").contains("  15: RED_WOOL x1 \"§cRed\""));
        server.run("close Steve");
        // Once the gui is closed, the cycling prints nothing more.
        assertEquals("", server.run("wait 12"));
    }
}
