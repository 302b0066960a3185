package org.bukkit.configuration.file;

import java.io.*;
import java.nio.file.Files;
import java.util.*;

import org.yaml.snakeyaml.*;

/** Stand-in for Bukkit's FileConfiguration. */
public class FileConfiguration {
	File file;
	Map<String, Object> root;
	
	public FileConfiguration(File file) {
		this.file = file;
		try(InputStream in = new FileInputStream(file)) {
			root = new Yaml().load(in);
		} catch(IOException e) {
		}
		if(root == null) {
			root = new LinkedHashMap<String, Object>();
		}
	}
	
	Object get(String path, Object def) {
		Object node = root;
		for(String key : path.split("\\.")) {
			if(!(node instanceof Map) || !((Map<?, ?>)node).containsKey(key)) {
				return def;
			}
			node = ((Map<?, ?>)node).get(key);
		}
		return node;
	}
	
	/**
	 * A key present with a null or non-Boolean value throws here, where Bukkit's getBoolean
	 * returns def; getLong below likewise.
	 */
	public boolean getBoolean(String path, boolean def) { return (Boolean)get(path, def); }
	public long getLong(String path, long def) { return ((Number)get(path, def)).longValue(); }
	
	public void set(String path, Object value) {
		Map<String, Object> node = root;
		String[] keys = path.split("\\.");
		for(int i = 0; i < keys.length - 1; i++) {
			if(!(node.get(keys[i]) instanceof Map)) {
				node.put(keys[i], new LinkedHashMap<String, Object>());
			}
			node = (Map<String, Object>)node.get(keys[i]);
		}
		node.put(keys[keys.length - 1], value);
	}
	
	public void save() {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		file.getParentFile().mkdirs();
		try {
			Files.write(file.toPath(), new Yaml(options).dump(root).getBytes("UTF-8"));
		} catch(IOException e) {
			e.printStackTrace();
		}
	}
}
