package net.gravitydevelopment.updater;

import java.io.*;
import java.net.URL;
import java.util.*;

import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/** Stand-in for the Updater. */
public class Updater {
	public enum UpdateType { NO_DOWNLOAD }
	
	String latestName;
	
	public Updater(JavaPlugin plugin, int id, File file, UpdateType type, boolean announce) {
		// Reads from the updater.host property, not the public files API; any failure leaves
		// latestName null.
		try(InputStream in = new URL(System.getProperty("updater.host", "http://localhost:8080") + "/projects/" + id + "/files").openStream()) {
			List<Map<String, Object>> files = new Yaml().load(in);
			latestName = (String)files.get(files.size() - 1).get("name");
		} catch(Exception e) {
		}
	}
	
	public String getLatestName() { return latestName; }
	public boolean shouldUpdate(String localVersion, String remoteVersion) { return remoteVersion != null && !remoteVersion.equalsIgnoreCase(localVersion); }
}
