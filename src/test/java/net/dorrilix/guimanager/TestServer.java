package net.dorrilix.guimanager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import standin.StandInServer;

/**
 * Starts the stand-in server in a folder, which enables GuiManager from plugin.yml, and gives what
 * it prints. Starting one stops the one before, so that its repeating tasks print no more.
 */
public final class TestServer {
    private static TestServer running;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    public final StandInServer server;
    public final String startup;

    public TestServer(File folder, String... without) throws Exception {
        if (running != null) running.server.stop();
        running = this;
        System.setOut(new PrintStream(out, true, "UTF-8"));
        server = new StandInServer(folder, Arrays.asList(without));
        startup = printed();
    }

    /**
     * Runs console lines, as typed at the server, and gives what they printed.
     */
    public String run(String... lines) throws Exception {
        for (String line : lines) server.run(line);
        return printed();
    }

    private String printed() throws IOException {
        synchronized (out) {
            String text = out.toString("UTF-8");
            out.reset();
            return text;
        }
    }

    /**
     * Writes a gui file under the server's guis folder; ' stands for ".
     */
    public static void gui(File folder, String path, String json) throws IOException {
        File file = new File(folder, "plugins/GuiManager/guis/" + path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.replace('\'', '"').getBytes(StandardCharsets.UTF_8));
    }
}
