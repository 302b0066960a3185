package org.bukkit.plugin;

import java.util.*;

/** Stand-in for Bukkit's PluginDescriptionFile. */
public class PluginDescriptionFile extends HashMap<String, Object> {
	public PluginDescriptionFile(Map<String, Object> yml) {
		super(yml);
	}
	
	/**
	 * Throws NullPointerException when the map lacks version.
	 */
	public String getVersion() { return get("version").toString(); }
}
