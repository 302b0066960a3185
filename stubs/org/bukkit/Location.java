package org.bukkit;

/** Stand-in for Bukkit's Location. */
public class Location {
	int x, y, z;
	
	public Location(int x, int y, int z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}
	
	public double getX() { return x; }
	public double getY() { return y; }
	public double getZ() { return z; }
	/**
	 * Prints only x,y,z, unlike Bukkit's longer Location string.
	 */
	public String toString() { return x + "," + y + "," + z; }
}
