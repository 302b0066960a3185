package com.comphenix.protocol.events;

import org.bukkit.entity.Player;

/** Stand-in for ProtocolLib's PacketEvent. */
public class PacketEvent {
	PacketContainer packet;
	Player player;
	public boolean cancelled;
	
	public PacketEvent(PacketContainer packet, Player player) {
		this.packet = packet;
		this.player = player;
	}
	
	public PacketContainer getPacket() { return packet; }
	public Player getPlayer() { return player; }
	/**
	 * Lacks ProtocolLib's read-only check, which can throw.
	 */
	public void setCancelled(boolean cancelled) { this.cancelled = cancelled; }
}
