/*
 * Loads gui definitions from JSON files in the plugin data folder's guis directory and its
 * subdirectories into a map keyed by the lowercased guiKey. The constructor creates the directory
 * if it is missing and loads at once, and loadGuis clears and rebuilds the map so it can run again
 * for a reload. Each file is parsed by Gson into a GuiConfig, checked by verifyGuiConfig and
 * wrapped in a Gui; a file that fails is logged or printed and skipped.
 */
package net.dorrilix.guimanager;

import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Objects;

import javax.annotation.Nonnull;

import net.dorrilix.guimanager.utils.Gui;
import net.dorrilix.guimanager.utils.json.GuiConfig;

public final class GuiLoader {
    private final GuiManager plugin;
    private final HashMap<String, Gui> guis;

    /**
     * The purpose of this object is to load gui configuration files
     *
     * @param plugin - The instance of your plugin
     */
    public GuiLoader(@Nonnull GuiManager plugin) {
        this.plugin = plugin;
        this.guis = new HashMap<>();

        File guiDir = new File(this.plugin.getDataFolder(), "/guis/");
        if (!guiDir.exists()) {
            if (guiDir.mkdirs()) this.plugin.getLog().log("&e/guis/&a Directory created successfully!");
        }

        loadGuis();
    }

    /**
     * Looks the key up unchanged, while keys are stored lowercased, so a key with uppercase
     * letters finds nothing.
     */
    public final Gui getGui(@Nonnull String guiKey) {
        return guis.get(guiKey);
    }

    public void loadGuis() {
        // Clearing first means a reload drops guis whose files were removed.
        if (!guis.isEmpty()) guis.clear();
        File[] files = new File(plugin.getDataFolder(), "/guis/").listFiles();
        // listFiles gives null when the path is not a directory or cannot be read.
        if (files == null) {
            plugin.getLog().log("&cNo GUI's were found when trying to load them in /guis/ !");
            return;
        }

        for (File file : files) {
            if (file.getName().endsWith(".json")) loadGui(file);
            else if (file.isDirectory()) loadDirectories(file);
        }
        plugin.getLog().log("&aSuccessfully loaded&e " + guis.size() + "&a gui's!");
    }


    /**
     * Recurses through nested folders with no depth limit; as in loadGuis, the name check runs
     * before the directory check.
     */
    private void loadDirectories(@Nonnull File file) {
        if (file.listFiles() != null) {
            for (File subFile : Objects.requireNonNull(file.listFiles())) {
                if (subFile.getName().endsWith(".json")) {
                    loadGui(subFile);
                } else if (subFile.isDirectory()) loadDirectories(subFile);
            }
        }
    }

    /**
     * Load the gui from the provided file
     *
     * @param guiFile The file to get GUi configuration from
     */
    private void loadGui(@Nonnull File guiFile) {
        try (Reader configReader = Files.newBufferedReader(guiFile.toPath())) {
            // Gson returns null for an empty file. This RuntimeException, like Gson's own parse
            // exceptions, is caught below: the file is skipped and the remaining files still load.
            GuiConfig config = new Gson().fromJson(configReader, GuiConfig.class);
            if (config == null) {
                throw new RuntimeException("Error when trying to get a GuiConfig object; this could be due to\n" +
                        "a JSON Parsing error, or another plugin error. You should prolly contact a developer!");
            }

            if (!verifyGuiConfig(config, guiFile.getName())) return;
            // putIfAbsent keeps the first config loaded for a key, so a later file whose key
            // matches ignoring case, such as "Shop" after "shop", is silently dropped; which one
            // wins depends on listFiles order.
            guis.putIfAbsent(config.guiKey.toLowerCase(), new Gui(plugin, config));

        } catch (IOException | RuntimeException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Stops at the first missing required field, so only that one error is logged per file.
     */
    private boolean verifyGuiConfig(@Nonnull GuiConfig config, @Nonnull String fileName) {
        if (config.displayName == null) {
            plugin.getLog().log("&cERROR: No display name found for this gui: &e" + fileName);
            return false;
        }

        if (config.openCommands == null) {
            plugin.getLog().log("&cERROR: No open commands specified for this gui: &e" + fileName);
            return false;
        }

        // Slots only matter when no inventoryType is given.
        if (config.inventoryType == null && config.slots <= 0) {
            plugin.getLog().log("&cERROR: Unable to decipher how many slots thie inventory needs: &e" + fileName);
            return false;
        }

        if (config.guiKey == null) {
            plugin.getLog().log("&cERROR: No guiKey set for menu: &e" + fileName);
            return false;
        }

        // Missing items only warns; the gui still loads, empty.
        if (config.items == null) {
            plugin.getLog().log("&6&lWARN: There is no items for gui&e" + fileName + "&6 This gui will be empty!");
        }

        return true;
    }

}
