package org.bukkit.block;

import org.bukkit.*;

/** Stand-in for Bukkit's Block. */
public class Block {
	Location location;
	
	public Block(Location location) {
		this.location = location;
	}
	
	/**
	 * Always a bed, unlike Bukkit's real block type.
	 */
	public Material getType() { return Material.BED_BLOCK; }
	public Location getLocation() { return location; }
}
