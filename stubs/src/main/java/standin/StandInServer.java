/*
 * Drives a whole plug-in setup from console lines on one thread: plug-ins are enabled in a fixed
 * order, each line runs to completion with its tasks, and game time passes only when a wait line
 * asks for it.
 */
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import me.arcaniax.hdb.api.DatabaseLoadEvent;
import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.permission.Permission;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandMap;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

import org.yaml.snakeyaml.Yaml;

/**
 * The stand-in server program (for a Bukkit/Paper server, which is not rebuilt). It enables the
 * stand-in plug-ins (Vault with its economy and permission provider, PlaceholderAPI, HeadDatabase,
 * which fires its DatabaseLoadEvent on the tick after every plug-in is enabled, CustomItems and
 * ShopGUIPlus), then the plug-in that plugin.yml names, and reads console lines from standard input:
 * join NAME [PERMISSION ...], money NAME AMOUNT, as NAME COMMAND [ARGS], click NAME SLOT TYPE,
 * close NAME, wait TICKS, or a console command. Options: --dir FOLDER, --without NAME.
 */
public final class StandInServer implements Server, PluginManager, ServicesManager, BukkitScheduler {
    private static final long TICK_MILLIS = 50;

    private final File folder;
    private final Collection<String> without;
    private final Logger logger = Logger.getAnonymousLogger();
    private final Map<String, Command> commands = new HashMap<>();
    // Read by GuiManager through reflection, as on a real server
    private final CommandMap commandMap = (fallbackPrefix, command) -> {
        // Unlike Bukkit's command map, a taken label is overwritten and no fallbackPrefix:name
        // label is added, so every registration reports true.
        commands.put(command.getName().toLowerCase(), command);
        command.getAliases().forEach(alias -> commands.put(alias.toLowerCase(), command));
        return true;
    };
    private final Map<String, JavaPlugin> plugins = new LinkedHashMap<>();
    private final List<Map.Entry<Listener, Method>> handlers = new ArrayList<>();
    private final Map<Class<?>, Object> services = new HashMap<>();
    private final Queue<Runnable> mainTasks = new ConcurrentLinkedQueue<>();
    private final Queue<Future<?>> backgroundTasks = new ConcurrentLinkedQueue<>();
    private final ThreadFactory daemons = task -> {
        Thread thread = new Thread(task);
        thread.setDaemon(true);
        return thread;
    };
    private final ExecutorService background = Executors.newCachedThreadPool(daemons);
    // Repeating main-thread tasks, each queueing its task when due; ticks counts the ticks waited
    private final List<Runnable> timers = new CopyOnWriteArrayList<>();
    private long ticks;
    private final StandInEconomy economy = new StandInEconomy();
    private final Map<String, StandInPlayer> players = new HashMap<>();
    private final ConsoleCommandSender console = new ConsoleCommandSender() {
        @Override
        public void sendMessage(String message) {
            System.out.println("[console] " + message);
        }

        @Override
        public boolean hasPermission(String name) {
            return true;
        }
    };

    /**
     * Starts the server in the folder, enabling every plug-in but those named in without.
     */
    public StandInServer(File folder, Collection<String> without) throws Exception {
        this.folder = folder;
        this.without = without;
        logger.setUseParentHandlers(false);
        logger.addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                System.out.println("[" + record.getLevel() + "] " + record.getMessage());
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
        Bukkit.setServer(this);

        enable("Vault", new JavaPlugin() {
            @Override
            public void onEnable() {
                register(Economy.class, economy, this);
                register(Permission.class, new Permission() {
                    @Override
                    public boolean has(Player player, String permission) {
                        return player.hasPermission(permission);
                    }
                }, this);
            }
        });
        enable("PlaceholderAPI", new JavaPlugin() { });
        enable("HeadDatabase", new JavaPlugin() {
            @Override
            public void onEnable() {
                runTask(this, () -> callEvent(new DatabaseLoadEvent()));
            }
        });
        enable("CustomItems", new JavaPlugin() { });
        enable("ShopGUIPlus", new JavaPlugin() { });
        Map<String, Object> description = new Yaml().load(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
        Class<?> main = Class.forName((String) description.get("main"));
        enable((String) description.get("name"), (JavaPlugin) main.getDeclaredConstructor().newInstance());
        logger.info("Done");
        settle();
    }

    private void enable(String name, JavaPlugin plugin) {
        if (without.contains(name) && !name.equals("PlaceholderAPI")) return;
        logger.info("Enabling " + name);
        plugin.init(this, new File(folder, "plugins/" + name));
        plugins.put(name, plugin);
        plugin.onEnable();
    }

    /**
     * Runs one console line, then the main-thread tasks that become due and the background tasks
     * (and what they schedule) until none is left.
     */
    public void run(String line) throws InterruptedException {
        String[] words = line.trim().split("\\s+");
        switch (words[0]) {
            case "join":
                players.put(words[1], new StandInPlayer(words[1], new HashSet<>(Arrays.asList(words).subList(2, words.length))));
                break;
            case "money":
                economy.change(words[1], Double.parseDouble(words[2]) - economy.balance(words[1]));
                break;
            case "as":
                dispatchCommand(players.get(words[1]), line.trim().split("\\s+", 3)[2].replaceFirst("^/", ""));
                break;
            case "click":
                StandInPlayer player = players.get(words[1]);
                InventoryClickEvent click = new InventoryClickEvent(player.view, Integer.parseInt(words[2]), ClickType.valueOf(words[3]));
                // With nothing open the click is in the player's own inventory, which no plug-in sees here
                if (player.view != null) callEvent(click);
                player.sendMessage("click " + words[2] + " " + words[3] + (click.isCancelled() ? " cancelled" : " allowed"));
                break;
            case "close":
                players.get(words[1]).closeInventory();
                break;
            case "wait":
                for (int tick = 0; tick < Integer.parseInt(words[1]); tick++) {
                    Thread.sleep(TICK_MILLIS);
                    ticks++;
                    timers.forEach(Runnable::run);
                    tick();
                }
                break;
            default:
                dispatchCommand(console, line.trim());
        }
        settle();
    }

    private void tick() {
        for (int due = mainTasks.size(); due > 0; due--) {
            try {
                mainTasks.poll().run();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }

    private void settle() throws InterruptedException {
        // Blocks on each background task, which a server's main thread never does, and runs queued
        // main tasks without the tick count moving.
        while (!mainTasks.isEmpty() || !backgroundTasks.isEmpty()) {
            for (Future<?> task; (task = backgroundTasks.poll()) != null; ) {
                try {
                    task.get();
                } catch (ExecutionException e) {
                    e.getCause().printStackTrace();
                }
            }
            tick();
        }
    }

    /**
     * Disables the plug-ins, last enabled first, and ends the background tasks.
     */
    public void stop() {
        List<JavaPlugin> enabled = new ArrayList<>(plugins.values());
        Collections.reverse(enabled);
        enabled.forEach(Plugin::onDisable);
        timers.clear();
        background.shutdownNow();
    }

    @Override
    public Logger getLogger() {
        return logger;
    }

    @Override
    public PluginManager getPluginManager() {
        return this;
    }

    @Override
    public ServicesManager getServicesManager() {
        return this;
    }

    @Override
    public BukkitScheduler getScheduler() {
        return this;
    }

    @Override
    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    @Override
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.split(" ");
        Command command = commands.get(words[0].toLowerCase());
        if (command == null) {
            sender.sendMessage("Unknown command: " + words[0]);
            return false;
        }
        return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    @Override
    public Inventory createInventory(InventoryHolder owner, int size, String title) {
        // Any size is taken; Bukkit rejects a size that is not a multiple of 9 between 9 and 54.
        return new StandInInventory(owner, size, title);
    }

    @Override
    public Plugin getPlugin(String name) {
        return plugins.get(name);
    }

    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        // Only public methods are scanned, and priority and ignoreCancelled are not read, so
        // handlers run in registration order; Bukkit also finds the listener's own non-public
        // handlers and orders them by priority.
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1)
                handlers.add(new SimpleEntry<>(listener, method));
        }
    }

    @Override
    public void callEvent(Event event) {
        for (Map.Entry<Listener, Method> handler : handlers) {
            if (!handler.getValue().getParameterTypes()[0].isInstance(event)) continue;
            try {
                handler.getValue().invoke(handler.getKey(), event);
            } catch (ReflectiveOperationException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public <T> void register(Class<T> service, T provider, Plugin plugin) {
        // Keeps one provider per service, a later one replacing it; Bukkit keeps every provider
        // and gives the one with the highest priority.
        services.put(service, provider);
    }

    @Override
    public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
        Object provider = services.get(service);
        return provider == null ? null : new RegisteredServiceProvider<>(service.cast(provider));
    }

    @Override
    public BukkitTask runTask(Plugin plugin, Runnable task) {
        mainTasks.add(task);
        return () -> mainTasks.remove(task);
    }

    @Override
    public BukkitTask runTaskAsynchronously(Plugin plugin, Runnable task) {
        Future<?> future = background.submit(task);
        backgroundTasks.add(future);
        return () -> future.cancel(false);
    }

    @Override
    public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
        long[] due = {ticks + delay};
        Runnable timer = () -> {
            // Ticks advance only during wait lines, so a timer never fires between them as it
            // would on a running server.
            if (ticks < due[0]) return;
            due[0] += period;
            mainTasks.add(task);
        };
        timers.add(timer);
        return () -> timers.remove(timer);
    }

    public static void main(String[] args) throws Exception {
        File folder = new File("server");
        List<String> without = new ArrayList<>();
        for (int i = 0; i + 1 < args.length; i += 2) {
            if (args[i].equals("--dir")) folder = new File(args[i + 1]);
            else if (args[i].equals("--without")) without.add(args[i + 1]);
        }
        StandInServer server = new StandInServer(folder, without);
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = input.readLine()) != null; ) {
            if (line.trim().isEmpty()) continue;
            try {
                server.run(line);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        server.stop();
    }
}
