package com.comphenix.protocol;

import com.comphenix.protocol.events.*;

import java.util.*;

import org.bukkit.entity.Player;

/** Stand-in for ProtocolLib's ProtocolManager. */
public class ProtocolManager {
	List<PacketAdapter> listeners = new ArrayList<PacketAdapter>();
	
	public void addPacketListener(PacketAdapter listener) { listeners.add(listener); }
	
	/**
	 * Reaches every player in the source's world rather than only its trackers; the source gets it
	 * only when includeTracker is set.
	 */
	public void broadcastServerPacket(PacketContainer packet, Player source, boolean includeTracker) {
		for(Player player : source.getWorld().getPlayers()) {
			if(includeTracker || player != source) {
				sendServerPacket(player, packet);
			}
		}
	}
	
	public void sendServerPacket(Player receiver, PacketContainer packet) {
		if(!pass(receiver, packet, true)) {
			System.out.println(receiver.name + " <- " + packet);
		}
	}
	
	public boolean receiveClientPacket(Player sender, PacketContainer packet) { return pass(sender, packet, false); }
	
	boolean pass(Player player, PacketContainer packet, boolean sending) {
		PacketEvent event = new PacketEvent(packet, player);
		for(PacketAdapter listener : listeners) {
			if(listener.types.contains(packet.type)) {
				if(sending) {
					listener.onPacketSending(event);
				}
				else {
					listener.onPacketReceiving(event);
				}
			}
		}
		return event.cancelled;
	}
}
