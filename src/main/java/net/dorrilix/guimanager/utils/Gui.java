package net.dorrilix.guimanager.utils;

import com.google.gson.Gson;
import com.jojodmo.customitems.api.CustomItemsAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import javax.annotation.Nonnull;

import me.arcaniax.hdb.api.HeadDatabaseAPI;
import me.clip.placeholderapi.PlaceholderAPI;

import net.dorrilix.guimanager.GuiManager;
import net.dorrilix.guimanager.utils.commandrunner.requirements.Requirement;
import net.dorrilix.guimanager.utils.holders.GuiHolder;
import net.dorrilix.guimanager.utils.json.GuiConfig;
import net.dorrilix.guimanager.utils.json.GuiItem;
import net.dorrilix.guimanager.utils.json.RequirementConfig;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Built once per gui config. It registers the open commands and sorts items into fixed and
 * alternating slot maps. Each call to getInventory then builds a fresh inventory for one player.
 */
public final class Gui {
	
	private final GuiManager plugin ;
	private final GuiConfig config ;
	private final Gson gson = new Gson();
	private final String displayName;
	
	private InventoryType type = InventoryType.CHEST;
	private final HashMap<Integer, ItemStack> itemsForGui;
	private final HashMap<Integer, List<ItemStack>> alternatingItemsForGui;
	
	public Gui(@Nonnull GuiManager plugin, @Nonnull GuiConfig config) {
		this.plugin = plugin;
		this.config = config;
		this.displayName = this.config.displayName;
		// The InventoryType name, in any case
		if(this.config.inventoryType!=null) this.type = InventoryType.valueOf(this.config.inventoryType.toUpperCase());
		// A gui without items is empty
		if(this.config.items==null) this.config.items = new ArrayList<>();
		this.itemsForGui = new HashMap<>();
		this.alternatingItemsForGui = new HashMap<>();
		// Register commands
		this.config.openCommands.forEach(command -> {
			// Every open command of this gui uses the same permission and gui key.
			GuiCommand guiCmd = new GuiCommand(command, getOpenPermission(), this.plugin, this.config.guiKey);
			GuiManager.registerCommand(command, guiCmd);
		});
		// All items of this gui's config
		this.config.items.forEach(object -> {
			// Each entry of items is raw JSON parsed into a GuiItem. The same entries are parsed
			// again in getInventory.
			GuiItem item = gson.fromJson(object, GuiItem.class);
			ItemStack stack = new ItemStack(Material.STONE, 1); // Default to STONE
			// Set amount if it is set
			if(item.amount!=null) stack.setAmount(item.amount);
			// Implement alternating items
			if(item.alternating!=null) {
				// The slot's list must exist before loadAlternatingItem appends to it. When both
				// are set, slot takes precedence over slots.
				if(item.slot!=null) this.alternatingItemsForGui.putIfAbsent(item.slot, new ArrayList<>());
				else if(item.slots!=null) item.slots.forEach(slot -> this.alternatingItemsForGui.putIfAbsent(slot, new ArrayList<>()));
				else {
					// This return only leaves the lambda, so just this entry is skipped and
					// loading continues.
					this.plugin.getLog().log("&6WARN: &e&oAn alternating item you are attempting to load does not have a slot dedicated to it!");
					return;
				}
				item.alternating.forEach(alternation -> {
					GuiItem alternatedItem = gson.fromJson(alternation, GuiItem.class);
					ItemStack alternatedStack = new ItemStack(Material.STONE, 1); // Default to STONE
					// Set amount if it is set
					if (alternatedItem.amount != null) alternatedStack.setAmount(alternatedItem.amount);
					// Implement CustomItems
					if (alternatedItem.customItemName != null) {
						// If CustomItems is disabled or the name is unknown, the stack stays
						// STONE. Material and head database are never consulted when
						// customItemName is set.
						if (this.plugin.isCustomItemsEnabled()) {
							ItemStack customItem = CustomItemsAPI.getCustomItem(alternatedItem.customItemName);
							if (customItem != null) {
								// Carries the configured amount over to the looked-up custom item.
								customItem.setAmount(alternatedStack.getAmount());
								alternatedStack = customItem;
							}
						}
					} else {
						// Implement material/head database
						alternatedStack = getItemStack(alternatedItem, alternatedStack);
					}
					if(item.slot!=null) loadAlternatingItem(item.slot, alternatedStack, alternatedItem);
					else {
						// Copied to a final local because the lambda below needs an effectively
						// final value.
						final ItemStack finalAlternatedStack = alternatedStack;
						item.slots.forEach(slot -> loadAlternatingItem(slot, finalAlternatedStack, alternatedItem));
					}
				});
				// Alternating entries never reach itemsForGui.
				return; // Alternating items skip the regular item loading
			}
			// Implement CustomItems
			if (item.customItemName != null) {
				// If the lookup fails, loading falls through to the material/head path below.
				if (this.plugin.isCustomItemsEnabled()) {
					ItemStack customItem = CustomItemsAPI.getCustomItem(item.customItemName);
					if (customItem != null) {
						customItem.setAmount(stack.getAmount());
						// Custom items are placed as returned, without name, lore, enchantments or
						// flags from the config.
						loadCustomItemsItem(customItem, item);
						return; // Return so that the loadItem(ItemStack, GuiItem) method is not executed.
					}
				}
			}
			// Implement material/head database
			stack = getItemStack(item, stack);
			// Apply the item meta and place the item in its slots
			loadItem(stack, item);
		});
	}
	
	/**
	 * Retrieves an ItemStack from the given GuiItem object and ItemStack.
	 * <p>Will return an implemented Material object if it exists.
	 * <p>Will return an implemented HeadDatabase ID associated Head if it exists, regardless of if Material exists.
	 * @param item GuiItem object to retrieve material or head database ID from
	 * @param stack ItemStack to be manipulated based on the other arguments
	 * @return ItemStack
	 */
	public final ItemStack getItemStack(@Nonnull GuiItem item, @Nonnull ItemStack stack) {
		// An unknown material name leaves the stack's current type in place.
		if(item.material!=null) {
			Material mat = Material.getMaterial(item.material);
			if(mat != null) stack.setType(mat);
		}
		if(item.headDatabaseId!=null) {
			if(plugin.isHeadDatabaseEnabled()) {
				ItemStack head = new HeadDatabaseAPI().getItemHead(item.headDatabaseId);
				// The head replaces the stack entirely, so any type or amount set on the old stack
				// is not carried over.
				if(head != null) stack = head;
			}
		}
		return stack;
	}
	
	/**
	 * Loads an item into the alternating items of the given slot.
	 * Will enchant a stack with all recognized enchantments.
	 * @param slot Item slot
	 * @param stack ItemStack to be loaded. Base stack
	 * @param item GuiItem object from GuiJson file
	 */
	private void loadAlternatingItem(int slot, @Nonnull ItemStack stack, @Nonnull GuiItem item) {
		// Applies the configured meta to the given stack and appends it to the slot's alternating
		// list, which must already exist.
		ItemMeta stackMeta = stack.getItemMeta();
		// Set display name
		if (item.displayName != null) stackMeta.setDisplayName(item.displayName);
		// Set lore
		if (item.lore != null) stackMeta.setLore(item.lore);
		// Add enchantments
		if (item.enchantments != null) {
			item.enchantments.forEach(ench -> {
				// Expected format is NAME:LEVEL, e.g. "sharpness:5" gives key minecraft:sharpness
				// at level 5. Any other number of parts is logged and skipped.
				String[] enchantment = ench.split(":");
				if (enchantment.length != 2) {
					plugin.getLog().log("&cERROR: The item being loaded does not have valid enchantment format! " +
						"Does not mach ENCHANTMENT:INTEGER");
					return;
				}
				// The namespaced key is tried first. The legacy upper-case name is the fallback,
				// which logs a warning.
				Enchantment mcEnchant = Enchantment.getByKey(NamespacedKey.minecraft(enchantment[0].toLowerCase()));
				if(mcEnchant == null) {
					mcEnchant = Enchantment.getByName(enchantment[0].toUpperCase());
					if(mcEnchant == null) {
						plugin.getLog().log("&cERROR: The enchantment &e'" + enchantment[0] + "'&c is invalid!");
						return;
					}
					plugin.getLog().log("&6WARN: You are using a deprecated name for an enchantment: &e" + enchantment[0]);
				}
				int level = 1;
				try {
					level = Integer.parseInt(enchantment[1]);
				} catch (NumberFormatException ignored) {
					plugin.getLog().log("&cERROR: The number &e'" + enchantment[1] + "'&c is not a valid number!");
					return;
				}
				// Passing true lets the level exceed the enchantment's normal maximum.
				stackMeta.addEnchant(mcEnchant, level, true);
			});
		}
		// Add item flags
		if (item.itemFlags != null) {
			item.itemFlags.forEach(flag -> {
				ItemFlag itemFlag;
				try {
					// valueOf needs the exact enum constant name, e.g. HIDE_ENCHANTS. Unknown
					// names are logged and skipped.
					itemFlag = ItemFlag.valueOf(flag);
				} catch (IllegalArgumentException e) {
					plugin.getLog().log("&cERROR: You have provided an invalid ItemFlag: " + flag);
					return;
				}
				stackMeta.addItemFlags(itemFlag);
			});
		}
		// Custom model data
		if (item.customModelData != null) stackMeta.setCustomModelData(item.customModelData);
		// Set the stacks meta
		stack.setItemMeta(stackMeta);
		// Add alternating item to gui
		this.alternatingItemsForGui.get(slot).add(stack);
	}
	
	/**
	 * Loads an item into all the slots it is defined for.
	 * Will enchant a stack with all recognized enchantments.
	 * @param stack ItemStack to be loaded. Base stack
	 * @param item GuiItem object from GuiJson file
	 */
	private void loadItem(@Nonnull ItemStack stack, @Nonnull GuiItem item) {
		// Same meta steps as loadAlternatingItem, but the stack is stored as a fixed item for each
		// of its slots.
		ItemMeta stackMeta = stack.getItemMeta();
		// Set display name
		if (item.displayName != null) stackMeta.setDisplayName(item.displayName);
		// Set lore
		if (item.lore != null) stackMeta.setLore(item.lore);
		// Add enchantments
		if (item.enchantments != null) {
			item.enchantments.forEach(ench -> {
				String[] enchantment = ench.split(":");
				if (enchantment.length != 2) {
					plugin.getLog().log("&cERROR: The item being loaded does not have valid enchantment format! " +
							"Does not mach ENCHANTMENT:INTEGER");
					return;
				}
				Enchantment mcEnchant = Enchantment.getByKey(NamespacedKey.minecraft(enchantment[0].toLowerCase()));
				if(mcEnchant == null) {
					mcEnchant = Enchantment.getByName(enchantment[0].toUpperCase());
					if(mcEnchant != null)
						plugin.getLog().log("&6WARN: You are using a deprecated name for an enchantment: &e" + enchantment[0]);
					else {
						plugin.getLog().log("&cERROR: The enchantment &e'" + enchantment[0] + "'&c is invalid!");
						return;
					}
				}
				int level = 1;
				try {
					level = Integer.parseInt(enchantment[1]);
				} catch (NumberFormatException ignored) {
					plugin.getLog().log("&cERROR: The number &e'" + enchantment[1] + "'&c is not a valid number!");
					return;
				}
				stackMeta.addEnchant(mcEnchant, level, true);
			});
		}
		// Add item flags
		if (item.itemFlags != null) {
			item.itemFlags.forEach(flag -> {
				ItemFlag itemFlag;
				try {
					itemFlag = ItemFlag.valueOf(flag);
				} catch (IllegalArgumentException e) {
					plugin.getLog().log("&cERROR: You have provided an invalid ItemFlag: " + flag);
					return;
				}
				stackMeta.addItemFlags(itemFlag);
			});
		}
		// Custom model data
		if(item.customModelData!=null) stackMeta.setCustomModelData(item.customModelData);
		// Set the stack meta
		stack.setItemMeta(stackMeta);
		// Only a warning: the stack is built but placed nowhere.
		if(item.slot == null && item.slots == null) plugin.getLog().log("&6WARN: &e&oAn item you are attempting to load " +
			"does not have a slot dedicated to it!");
		// slot and slots may both apply, and every slot gets the same stack instance. A later
		// entry for the same slot replaces an earlier one.
		if(item.slot!=null) this.itemsForGui.put(item.slot, stack);
		if(item.slots!=null) item.slots.forEach(slot -> this.itemsForGui.put(slot, stack));
	}
	
	/**
	 * Adds a CustomItems defined stack to the correct item slots
	 * @param stack ItemStack defined by CustomItems
	 * @param item GuiItem object from GuiJson file
	 */
	private void loadCustomItemsItem(@Nonnull ItemStack stack, @Nonnull GuiItem item) {
		// Placement follows the same rules as loadItem.
		if(item.slot!=null) this.itemsForGui.put(item.slot, stack);
		if(item.slots!=null) item.slots.forEach(slot -> this.itemsForGui.put(slot, stack));
	}
	
	/**
	 * May be null, which GuiCommand treats as open to every player.
	 */
	public final String getOpenPermission() { return config.openPermission; }
	
	/**
	 * These types have a fixed layout, so they are created by type. Every other type is created by
	 * slot count.
	 */
	private boolean isNonResizable() {
		return type == InventoryType.ANVIL
			|| type == InventoryType.BEACON
			|| type == InventoryType.BLAST_FURNACE
			|| type == InventoryType.BREWING
			|| type == InventoryType.CARTOGRAPHY
			|| type == InventoryType.CRAFTING
			|| type == InventoryType.DISPENSER
			|| type == InventoryType.DROPPER
			|| type == InventoryType.ENCHANTING
			|| type == InventoryType.FURNACE
			|| type == InventoryType.GRINDSTONE
			|| type == InventoryType.HOPPER
			|| type == InventoryType.STONECUTTER
			|| type == InventoryType.LECTERN
			|| type == InventoryType.SMOKER;
	}
	
	/**
	 * Returns an inventory with all items and names and lore changed via the plugin PlaceholderAPI for the given player.
	 * @param player The player viewing the inventory
	 */
	public final Inventory getInventory(@Nonnull Player player) {
		// Title
		String inventoryName = GuiManager.colorize(PlaceholderAPI.setPlaceholders(player, displayName));
		Inventory inv;
		if(isNonResizable())
			inv = Bukkit.createInventory(new GuiHolder(), type, inventoryName);
		else {
			// Counts below 9 are raised to 9 and written back into the config. Bukkit requires
			// chest sizes to be a multiple of 9.
			if (config.slots < 9) config.slots = 9;
			inv = Bukkit.createInventory(new GuiHolder(), config.slots, inventoryName);
		}
		// Instantiate holder
		GuiHolder holder = (GuiHolder) Objects.requireNonNull(inv.getHolder());
		// Initialize maps for each item to be defined
		holder.itemLeftClickEvents = new HashMap<>();
		holder.itemRightClickEvents = new HashMap<>();
		holder.itemMiddleClickEvents = new HashMap<>();
		holder.leftClickRequirements = new HashMap<>();
		holder.rightClickRequirements = new HashMap<>();
		holder.middleClickRequirements = new HashMap<>();
		holder.alternatingItems = new HashMap<>();
		// Set InventoryOpen event and InventoryClose event here.
		holder.inventoryOpenEventActions = config.onInventoryOpenEvent;
		holder.inventoryCloseEventActions = config.onInventoryCloseEvent;
		// Register item click events into a hashmap for easy access
		config.items.forEach(object -> {
			GuiItem item = gson.fromJson(object, GuiItem.class);
			if(item.slot!=null) {
				// Requirements are kept by slot like the actions, so each gates its own item's clicks.
				if(item.leftClickRequirement!=null)
					holder.leftClickRequirements.putIfAbsent(item.slot, new Requirement(gson.fromJson(item.leftClickRequirement, RequirementConfig.class)));
				if(item.rightClickRequirement!=null)
					holder.rightClickRequirements.putIfAbsent(item.slot, new Requirement(gson.fromJson(item.rightClickRequirement, RequirementConfig.class)));
				if(item.middleClickRequirement!=null)
					holder.middleClickRequirements.putIfAbsent(item.slot, new Requirement(gson.fromJson(item.middleClickRequirement, RequirementConfig.class)));
				// putIfAbsent also replaces a stored null. For each slot, the first item with a
				// non-null action wins.
				holder.itemLeftClickEvents.putIfAbsent(item.slot, item.onLeftClickEvent);
				holder.itemRightClickEvents.putIfAbsent(item.slot, item.onRightClickEvent);
				holder.itemMiddleClickEvents.putIfAbsent(item.slot, item.onMiddleClickEvent);
			}
			if(item.slots!=null) {
				// Every listed slot receives the same actions and requirements.
				item.slots.forEach(slot -> { // With multiple slots the actions should be the same
					if(item.leftClickRequirement!=null)
						holder.leftClickRequirements.putIfAbsent(slot, new Requirement(gson.fromJson(item.leftClickRequirement, RequirementConfig.class)));
					if(item.rightClickRequirement!=null)
						holder.rightClickRequirements.putIfAbsent(slot, new Requirement(gson.fromJson(item.rightClickRequirement, RequirementConfig.class)));
					if(item.middleClickRequirement!=null)
						holder.middleClickRequirements.putIfAbsent(slot, new Requirement(gson.fromJson(item.middleClickRequirement, RequirementConfig.class)));
					holder.itemLeftClickEvents.putIfAbsent(slot, item.onLeftClickEvent);
					holder.itemRightClickEvents.putIfAbsent(slot, item.onRightClickEvent);
					holder.itemMiddleClickEvents.putIfAbsent(slot, item.onMiddleClickEvent);
				});
			}
		});
		// Display name and each lore line are resolved through PlaceholderAPI for this player,
		// then color codes are translated, on a copy for this inventory.
		itemsForGui.forEach((slot, stack) -> {
			ItemStack item = stack.clone();
			ItemMeta meta = item.getItemMeta();
			meta.setDisplayName(GuiManager.colorize(PlaceholderAPI.setPlaceholders(player, meta.getDisplayName())));
			if(meta.getLore()!=null) {
				List<String> lore = new ArrayList<>();
				meta.getLore().forEach(line -> lore.add(GuiManager.colorize(PlaceholderAPI.setPlaceholders(player, line))));
				meta.setLore(lore);
			}
			item.setItemMeta(meta);
			inv.setItem(slot, item);
		});
		// All alternating items of a slot are set in turn, so the last one is shown until the
		// cycling task runs. The holder gets the full ordered list.
		this.alternatingItemsForGui.forEach((slot, items) -> items.forEach(stack -> {
			ItemStack item = stack.clone();
			ItemMeta meta = item.getItemMeta();
			meta.setDisplayName(GuiManager.colorize(PlaceholderAPI.setPlaceholders(player, meta.getDisplayName())));
			if(meta.getLore()!=null) {
				List<String> lore = new ArrayList<>();
				meta.getLore().forEach(line -> lore.add(GuiManager.colorize(PlaceholderAPI.setPlaceholders(player, line))));
				meta.setLore(lore);
			}
			item.setItemMeta(meta);
			inv.setItem(slot, item);
			// Creates the slot's list on first use so that add always has a target.
			if(holder.alternatingItems.get(slot)==null) holder.alternatingItems.putIfAbsent(slot, new ArrayList<>());
			holder.alternatingItems.get(slot).add(item);
		}));
		return inv;
	}
	
	public final GuiManager getPlugin() { return plugin; }
	
}
