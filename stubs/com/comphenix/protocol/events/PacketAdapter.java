package com.comphenix.protocol.events;

import com.comphenix.protocol.PacketType;

import java.util.*;

import org.bukkit.plugin.java.JavaPlugin;

/** Stand-in for ProtocolLib's PacketAdapter. */
public class PacketAdapter {
	public List<PacketType> types;
	
	/**
	 * Ignores the plugin argument, unlike ProtocolLib, which keeps it as the owner.
	 */
	public PacketAdapter(JavaPlugin plugin, PacketType... types) {
		this.types = Arrays.asList(types);
	}
	
	public void onPacketReceiving(PacketEvent event) {}
	public void onPacketSending(PacketEvent event) {}
}
