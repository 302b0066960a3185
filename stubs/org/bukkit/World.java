package org.bukkit;

import java.util.*;

import org.bukkit.entity.Player;

/** Stand-in for Bukkit's World. */
public class World {
	public long time;
	public Map<String, Player> players = new LinkedHashMap<String, Player>();
	
	public long getTime() { return time; }
	public List<Player> getPlayers() { return new ArrayList<Player>(players.values()); }
	
	/**
	 * Prints the new time as well; Bukkit's setTime prints nothing.
	 */
	public void setTime(long time) {
		this.time = time;
		System.out.println("time " + time);
	}
}
