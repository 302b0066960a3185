package org.bukkit.plugin.java;

import java.io.File;

import org.bukkit.Server;
import org.bukkit.command.*;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;

/** Stand-in for Bukkit's JavaPlugin. */
public class JavaPlugin {
	public Server server;
	public PluginDescriptionFile description;
	public File dataFolder;
	FileConfiguration config;
	
	public void onLoad() {}
	public void onEnable() {}
	public void onDisable() {}
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) { return false; }
	public Server getServer() { return server; }
	public Server getPluginLoader() { return server; }
	public File getFile() { return new File(dataFolder + ".jar"); }
	public PluginDescriptionFile getDescription() { return description; }
	/**
	 * Null until reloadConfig runs, whereas Bukkit's getConfig loads the file on first use.
	 */
	public FileConfiguration getConfig() { return config; }
	public void reloadConfig() { config = new FileConfiguration(new File(dataFolder, "config.yml")); }
	public void saveConfig() { config.save(); }
}
