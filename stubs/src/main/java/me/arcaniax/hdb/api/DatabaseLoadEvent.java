package me.arcaniax.hdb.api;

import org.bukkit.event.Event;

/**
 * Stand-in for HeadDatabase's DatabaseLoadEvent: its heads are ready.
 */
public class DatabaseLoadEvent extends Event {
}
