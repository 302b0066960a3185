package org.bukkit.command;

import java.util.*;

/** Stand-in for Bukkit's CommandSender. */
public class CommandSender {
	public String name;
	List<String> permissions;
	
	public CommandSender(String name, List<String> permissions) {
		this.name = name;
		this.permissions = permissions;
	}
	
	public void sendMessage(String message) { System.out.println(name + ": " + message); }
	/**
	 * A null list grants every permission, unlike Bukkit's permission lookup.
	 */
	public boolean hasPermission(String permission) { return permissions == null || permissions.contains(permission); }
}
