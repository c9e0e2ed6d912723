/*
 * Checks every action a gui can run, all chained on slot 0's left click in one actions.json:
 * sounds, messages with placeholders, commands as the player or the console, action bar, titles,
 * ShopGUI+ shops, money and opening another gui. Invalid entries are logged or skipped, and the
 * later actions still run, so the final openGui is always checked.
 */
package net.dorrilix.guimanager.utils.commandrunner;

import static net.dorrilix.guimanager.TestServer.gui;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import net.dorrilix.guimanager.TestServer;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class GuiApiTest {
    /**
     * Top::Bottom splits into title and subtitle, Alone gets an empty subtitle, and
     * openGui(EXAMPLE) finds the gui whatever the case of the key.
     */
    private static final String ACTIONS = "{'guiKey':'actions','displayName':'Actions','openCommands':['actions'],'slots':9,'items':[{'slot':0,"
        + "'onLeftClickEvent':['playSound(entity_player_levelup)','playSound(NOT_A_SOUND)','sendMessage(&aHi %player_name% (friend))',"
        + "'sudoPlayer(rgui)','consoleCommand(rguis)','sendActionBar(&eBar)','sendTitle(Top::Bottom %player_name%)','sendTitle(Alone)','openShopGui(tools)',"
        + "'takeMoney(5)','giveMoney(2.5)','takeMoney(five)','giveMoney()','noSuchAction(x)','openGui(EXAMPLE)']}]}";

    @TempDir
    File folder;

    @Test
    void actionsRunForTheClickingPlayer() throws Exception {
        gui(folder, "actions.json", ACTIONS);
        // Steve starts with 10: takeMoney(5) leaves 5.0, then giveMoney(2.5) makes 7.5.
        String out = new TestServer(folder, "HeadDatabase").run("join Steve", "money Steve 10", "as Steve actions", "click Steve 0 LEFT");
        // sudoPlayer(rgui) is refused, since Steve lacks guis.reload, while consoleCommand(rguis)
        // reloads.
        String[] lines = {"[Steve] sound: ENTITY_PLAYER_LEVELUP", "ERROR: Invalid sound: §eNOT_A_SOUND", "[Steve] §aHi Steve (friend)",
            "[Steve] §cYou do not have permission", "[console] §aGuis successfully reloaded!", "[Steve] action bar: §eBar",
            "[Steve] title: Top | Bottom Steve", "[Steve] title: Alone | \n", "[Steve] shop: tools page 1", "[economy] Steve balance 5.0",
            "[economy] Steve balance 7.5", "[Steve] view \"§8Example for Steve\""};
        for (String line : lines) assertTrue(out.contains(line), line + " in\n" + out);
        // Amounts that are not numbers move no money
        assertEquals(4, out.split("\\[economy]").length);
    }

    @Test
    void withoutShopGuiPlusOrVaultThePlayerIsToldAndTheOtherActionsStillRun() throws Exception {
        gui(folder, "actions.json", ACTIONS);
        // Without ShopGUIPlus and Vault, openShopGui only warns the player and the money actions
        // move nothing, yet the final openGui still runs.
        String out = new TestServer(folder, "HeadDatabase", "ShopGUIPlus", "Vault").run("join Steve", "as Steve actions", "click Steve 0 LEFT");
        assertTrue(out.contains("[Steve] §cFatal error: Attmpting to open a ShopGUI+ Shop when ShopGUI+ is not installed!\n[Steve] click 0 LEFT"), out);
        assertTrue(out.contains("[Steve] view \"§8Example for Steve\""), out);
    }
}
