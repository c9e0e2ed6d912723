package org.bukkit.plugin;

/**
 * Stand-in for Bukkit's ServicesManager: one provider a service, registered by a plug-in.
 */
public interface ServicesManager {
    <T> void register(Class<T> service, T provider, Plugin plugin);

    <T> RegisteredServiceProvider<T> getRegistration(Class<T> service);
}
