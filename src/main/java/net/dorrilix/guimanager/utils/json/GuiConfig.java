/*
 * Holds one GUI definition as plain fields, with each item left as a raw Gson JsonObject.
 */
package net.dorrilix.guimanager.utils.json;

import com.google.gson.JsonObject;

import java.util.List;

public final class GuiConfig {
    public String guiKey;
    public String displayName;
    public String openPermission;
    public String inventoryType;
    public int slots;
    public List<String> onInventoryOpenEvent;
    public List<String> onInventoryCloseEvent;
    public List<String> openCommands;
    public List<JsonObject> items;
}
