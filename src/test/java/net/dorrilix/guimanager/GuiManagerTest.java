/*
 * Starts a server on a temporary folder and checks the GuiManager plugin end to end through what
 * it prints. The tests cover when the reload command is registered relative to the server's Done
 * line, the config and example gui it writes, which gui files it loads or skips and with what
 * message, and who may run the reload and open commands. Each test builds its own TestServer, and
 * the static gui helper writes JSON files before startup. run() returns only what was printed
 * since the previous call, so each assertion sees a fresh slice of output.
 */
package net.dorrilix.guimanager;

import static net.dorrilix.guimanager.TestServer.gui;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class GuiManagerTest {
    /**
     * The text that DorrilixCommand.sendNoPermission sends after colourizing, with "&c" as "§c",
     * plus the newline printed after each message; tests compare whole output lines against it.
     */
    private static final String NO_PERMISSION = "§cYou do not have permission to execute this command.\n";

    /**
     * JUnit gives each test a new empty folder, so gui and config files from one test never reach
     * another test's server.
     */
    @TempDir
    File folder;

    @Test
    void startsAtOnceWithoutHeadDatabase() throws Exception {
        // HeadDatabase is left out, so loading finishes during startup: the reloadguis
        // registration must be logged before the Done line.
        TestServer server = new TestServer(folder, "HeadDatabase");
        String log = server.startup;
        // Passing the log as the failure message shows the whole startup output when the order
        // check fails.
        assertTrue(log.indexOf("Registered command: §ereloadguis") < log.indexOf("[INFO] Done"), log);
        assertTrue(log.contains("Hooked into §bCustomItemsAPI"));
        assertFalse(log.contains("Failed to load"));
        assertTrue(new File(folder, "plugins/GuiManager/config.yml").isFile());
        // The gui events are registered: the example's open action runs
        assertTrue(server.run("join Steve", "as Steve example").startsWith("[Steve] sound: BLOCK_NOTE_BLOCK_PLING\n"));
    }

    @Test
    void startWithHeadDatabaseWaitsForItsLoadEventAndStopDisables() throws Exception {
        // With HeadDatabase present, the hook is logged before Done, but registering reloadguis
        // waits for the database load event, which comes only after Done.
        TestServer server = new TestServer(folder);
        String log = server.startup;
        assertTrue(log.indexOf("Hooked into §bHeadDatabaseAPI") < log.indexOf("[INFO] Done"), log);
        assertTrue(log.indexOf("[INFO] Done") < log.indexOf("Registered command: §ereloadguis"), log);
        assertTrue(GuiManager.getPlugin().isHeadDatabaseEnabled());
        // Stopping the server must turn the HeadDatabase flag off again on the same static plugin
        // instance.
        server.server.stop();
        assertFalse(GuiManager.getPlugin().isHeadDatabaseEnabled());
    }

    @Test
    void writesTheExampleOnlyWhileLoadExamplesIsOnAndLogsMissingVault() throws Exception {
        File example = new File(folder, "plugins/GuiManager/guis/example.json");
        // A planted "{}" example.json is expected to be overwritten at startup while LoadExamples
        // is on, so the file then holds the example's guiKey.
        gui(folder, "example.json", "{}");
        // Leaving out Vault as well makes both Vault modules log a failure, and startup still
        // completes.
        String log = new TestServer(folder, "HeadDatabase", "Vault").startup;
        assertTrue(log.contains("Failed to load Economy Vault module!") && log.contains("Failed to load Permission Vault module!"));
        assertTrue(new String(Files.readAllBytes(example.toPath()), StandardCharsets.UTF_8).contains("\"guiKey\": \"example\""));

        // Turns LoadExamples off before the next start; the second TestServer stops the first, and
        // must then leave the planted "{}" untouched.
        Files.write(new File(folder, "plugins/GuiManager/config.yml").toPath(), "Settings:\n  LoadExamples: false\n".getBytes(StandardCharsets.UTF_8));
        gui(folder, "example.json", "{}");
        new TestServer(folder, "HeadDatabase");
        assertEquals("{}", new String(Files.readAllBytes(example.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    void loadsEveryGuiFileKeyedByLowerCaseKeyAndSkipsIncompleteOnes() throws Exception {
        // Each of the first four files lacks one required field, so each is skipped with its own
        // message naming the file.
        gui(folder, "noName.json", "{'guiKey':'a','openCommands':['a'],'slots':9,'items':[]}");
        gui(folder, "noCommands.json", "{'guiKey':'b','displayName':'B','slots':9,'items':[]}");
        gui(folder, "noKey.json", "{'displayName':'C','openCommands':['c'],'slots':9,'items':[]}");
        gui(folder, "noSize.json", "{'guiKey':'d','displayName':'D','openCommands':['d'],'items':[]}");
        // A file two folders deep is still found, and a missing items list is only logged: this
        // gui still opens at the end of the test.
        gui(folder, "sub/dir/noItems.json", "{'guiKey':'MainMenu','displayName':'Main','openCommands':['mainmenu'],'slots':9}");
        // MAINMENU and MainMenu share the lower-case key mainmenu, so they count once: example
        // plus mainmenu gives the expected 2, and the empty and broken files add nothing.
        gui(folder, "twin.json", "{'guiKey':'MAINMENU','displayName':'Main','openCommands':['twin'],'slots':9}");
        gui(folder, "empty.json", "");
        gui(folder, "broken.json", "{'guiKey':");
        TestServer server = new TestServer(folder, "HeadDatabase");
        String log = server.startup;
        assertTrue(log.contains("No display name found for this gui: §enoName.json"));
        assertTrue(log.contains("No open commands specified for this gui: §enoCommands.json"));
        assertTrue(log.contains("No guiKey set for menu: §enoKey.json"));
        assertTrue(log.contains("Unable to decipher how many slots thie inventory needs: §enoSize.json"));
        assertTrue(log.contains("There is no items for gui§enoItems.json"));
        assertTrue(log.contains("Successfully loaded§e 2§a gui's!"), log);
        // The lower-case command mainmenu opens the gui; with no items the view line is the whole
        // output.
        assertEquals("[Steve] view \"Main\" (9 slots)\n", server.run("join Steve", "as Steve mainmenu"));
    }

    @Test
    void reloadGuisRunsFromTheConsoleOrAPlayerHoldingGuisReload() throws Exception {
        TestServer server = new TestServer(folder, "HeadDatabase");
        // Run from the console: the reload logs the new count, 1 for example.json alone, then
        // replies to the sender.
        assertTrue(server.run("reloadguis").endsWith("Successfully loaded§e 1§a gui's!\n[console] §aGuis successfully reloaded!\n"));
        gui(folder, "more.json", "{'guiKey':'more','displayName':'More','openCommands':['more'],'slots':9,'items':[]}");
        // Steve joins holding guis.reload and uses the rgui alias; more.json, written after
        // startup, raises the count to 2.
        assertTrue(server.run("join Steve guis.reload", "as Steve rgui").endsWith("Successfully loaded§e 2§a gui's!\n[Steve] §aGuis successfully reloaded!\n"));
        // Alex holds no permission and gets only the no-permission message, even with the command
        // typed after a slash.
        assertEquals("[Alex] " + NO_PERMISSION, server.run("join Alex", "as Alex /greload"));
    }

    @Test
    void openCommandOpensTheGuiForPermittedPlayersWithoutArguments() throws Exception {
        // Two open commands and an open permission for the same gui.
        gui(folder, "vip.json", "{'guiKey':'vip','displayName':'VIP','openCommands':['vip','viproom'],'openPermission':'gui.vip','slots':9,'items':[]}");
        TestServer server = new TestServer(folder, "HeadDatabase");
        server.run("join Steve gui.vip", "join Alex");
        // The second command name opens the gui just like the first.
        assertEquals("[Steve] view \"VIP\" (9 slots)\n", server.run("as Steve viproom"));
        assertEquals("[Alex] " + NO_PERMISSION, server.run("as Alex vip"));
        // Nothing is printed for a command with an argument or one run from the console: only a
        // player typing it bare opens the gui.
        assertEquals("", server.run("as Steve vip now", "vip"));
    }
}
