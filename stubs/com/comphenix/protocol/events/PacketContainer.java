package com.comphenix.protocol.events;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.reflect.StructureModifier;
import com.comphenix.protocol.wrappers.WrappedChatComponent;

/** Stand-in for ProtocolLib's PacketContainer. */
public class PacketContainer {
	public PacketType type;
	StructureModifier<Integer> integers = new StructureModifier<Integer>();
	StructureModifier<WrappedChatComponent> chatComponents = new StructureModifier<WrappedChatComponent>();
	
	public PacketContainer(PacketType type) {
		this.type = type;
	}
	
	/**
	 * Backed by a standalone modifier, not by the fields of a real packet object.
	 */
	public StructureModifier<Integer> getIntegers() { return integers; }
	public StructureModifier<WrappedChatComponent> getChatComponents() { return chatComponents; }
	public String toString() { return type + " " + integers; }
}
