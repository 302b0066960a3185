package org.bukkit.entity;

import java.util.*;

import org.bukkit.*;
import org.bukkit.command.CommandSender;

/** Stand-in for Bukkit's Player. */
public class Player extends CommandSender {
	Server server;
	int id;
	public boolean sleeping;
	Location bedSpawn;
	
	public Player(String name, List<String> permissions, Server server) {
		super(name, permissions);
		this.server = server;
		id = server.world.players.size() + 1;
	}
	
	public int getEntityId() { return id; }
	public World getWorld() { return server.world; }
	public Server getServer() { return server; }
	public boolean isSleeping() { return sleeping; }
	public Location getBedSpawnLocation() { return bedSpawn; }
	/**
	 * These three setters only print the value; Bukkit's change the player.
	 */
	public void setSleepingIgnored(boolean ignored) { System.out.println(name + " sleepingIgnored " + ignored); }
	public void setAllowFlight(boolean flight) { System.out.println(name + " allowFlight " + flight); }
	public void setFlying(boolean flying) { System.out.println(name + " flying " + flying); }
	
	public void setBedSpawnLocation(Location location) {
		bedSpawn = location;
		System.out.println(name + " bedSpawn " + location);
	}
}
