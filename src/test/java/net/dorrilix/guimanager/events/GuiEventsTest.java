/*
 * Checks how the plugin's listeners treat an open gui, using one clicks.json that is rewritten
 * before each test. The file has open and close actions and four items: plain left, right and
 * middle clicks, a money requirement, a permission requirement and a requirement with no value.
 * Clicks are sent as console lines, and every expected output ends with the click reported
 * cancelled, whatever the slot or outcome.
 */
package net.dorrilix.guimanager.events;

import static net.dorrilix.guimanager.TestServer.gui;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import net.dorrilix.guimanager.TestServer;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class GuiEventsTest {
    @TempDir
    File folder;
    /**
     * withoutVaultNoRequirementIsMet replaces this; the new TestServer stops the one from start.
     */
    TestServer server;

    @BeforeEach
    void start() throws Exception {
        // Slot 4's middle-click requirement names HAS_MONEY but gives no amount, so it tests a
        // requirement without its value.
        gui(folder, "clicks.json", "{'guiKey':'clicks','displayName':'Clicks','openCommands':['clicks'],'slots':9,"
            + "'onInventoryOpenEvent':['sendMessage(hello)'],'onInventoryCloseEvent':['sendMessage(bye)'],'items':["
            + "{'slot':1,'onLeftClickEvent':['sendMessage(left)'],'onRightClickEvent':['sendMessage(right)'],'onMiddleClickEvent':['sendMessage(middle)']},"
            + "{'slot':2,'onLeftClickEvent':['takeMoney(100)'],'leftClickRequirement':"
            + "{'type':'HAS_MONEY','amount':100,'successEvent':['sendMessage(paid)'],'failEvent':['sendMessage(too poor)']}},"
            + "{'slot':3,'onRightClickEvent':['sendMessage(vip room)'],'rightClickRequirement':"
            + "{'type':'HAS_PERMISSION','permission':'shop.vip','successEvent':['sendMessage(welcome)'],'failEvent':['sendMessage(vip only)']}},"
            + "{'slot':4,'onMiddleClickEvent':['sendMessage(free)'],'middleClickRequirement':{'type':'HAS_MONEY','failEvent':['sendMessage(no price)']}}]}");
        // HeadDatabase is left out so guis load during startup and clicks.json is ready before
        // each test's first line.
        server = new TestServer(folder, "HeadDatabase");
    }

    @Test
    void plainClicksOnTheGuisItemsRunTheirActionsAndEveryClickIsCancelled() throws Exception {
        server.run("join Steve", "as Steve clicks");
        assertEquals("[Steve] left\n[Steve] click 1 LEFT cancelled\n", server.run("click Steve 1 LEFT"));
        assertEquals("[Steve] right\n[Steve] click 1 RIGHT cancelled\n", server.run("click Steve 1 RIGHT"));
        assertEquals("[Steve] middle\n[Steve] click 1 MIDDLE cancelled\n", server.run("click Steve 1 MIDDLE"));
        // SHIFT_LEFT matches none of slot 1's three handlers, so only the cancel is reported.
        assertEquals("[Steve] click 1 SHIFT_LEFT cancelled\n", server.run("click Steve 1 SHIFT_LEFT"));
        // Raw slot 10 is slot 1 of Steve's own inventory
        assertEquals("[Steve] click 10 LEFT cancelled\n", server.run("click Steve 10 LEFT"));
    }

    @Test
    void clickRequirementsGateTheirOwnItemsClick() throws Exception {
        // Steve starts with 150, and Vip holds shop.vip; both open the gui before any click.
        server.run("join Steve", "join Vip shop.vip", "money Steve 150", "as Steve clicks", "as Vip clicks");
        // Requirement met: the success event runs first, then the item's takeMoney(100) leaves 150
        // - 100 = 50.0.
        assertEquals("[Steve] paid\n[economy] Steve balance 50.0\n[Steve] click 2 LEFT cancelled\n", server.run("click Steve 2 LEFT"));
        // Now 50 < 100, so only the fail event runs and the item's action, with its money move, is
        // skipped.
        assertEquals("[Steve] too poor\n[Steve] click 2 LEFT cancelled\n", server.run("click Steve 2 LEFT"));
        assertEquals("[Steve] vip only\n[Steve] click 3 RIGHT cancelled\n", server.run("click Steve 3 RIGHT"));
        // For Vip the requirement's success event runs before the item's own right-click action.
        assertEquals("[Vip] welcome\n[Vip] vip room\n[Vip] click 3 RIGHT cancelled\n", server.run("click Vip 3 RIGHT"));
        // A requirement without its value is never met
        assertEquals("[Steve] no price\n[Steve] click 4 MIDDLE cancelled\n", server.run("click Steve 4 MIDDLE"));
    }

    @Test
    void withoutVaultNoRequirementIsMet() throws Exception {
        // Vip never gets money, so the money check would fail anyway; the permission check is the
        // telling one, since Vip holds shop.vip yet fails without Vault.
        server = new TestServer(folder, "HeadDatabase", "Vault");
        server.run("join Vip shop.vip", "as Vip clicks");
        assertEquals("[Vip] too poor\n[Vip] click 2 LEFT cancelled\n", server.run("click Vip 2 LEFT"));
        assertEquals("[Vip] vip only\n[Vip] click 3 RIGHT cancelled\n", server.run("click Vip 3 RIGHT"));
    }

    @Test
    void openAndCloseActionsRunOnEveryOpenAndClose() throws Exception {
        // The open action runs before the view is shown.
        assertTrue(server.run("join Steve", "as Steve clicks").contains("[Steve] hello\n[Steve] view \"Clicks\""));
        // Opening the gui while it is open closes the old view first: close line, close action,
        // then open action and new view.
        assertTrue(server.run("as Steve clicks").contains("[Steve] closed Clicks\n[Steve] bye\n[Steve] hello\n[Steve] view"));
        // A plain close runs the close action once.
        assertEquals("[Steve] closed Clicks\n[Steve] bye\n", server.run("close Steve"));
    }
}
