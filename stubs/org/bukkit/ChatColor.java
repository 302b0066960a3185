package org.bukkit;

/** Stand-in for Bukkit's ChatColor. */
public enum ChatColor {
	AQUA, GREEN, RED, YELLOW, UNDERLINE;
	
	public String toString() {
		return "\u00A7" + "bacen".charAt(ordinal());
	}
}
