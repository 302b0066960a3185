package com.comphenix.packetwrapper;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.PacketContainer;

/** Stand-in for PacketWrapper's WrapperPlayServerAnimation. */
public class WrapperPlayServerAnimation {
	/**
	 * Fields start unset here, unlike PacketWrapper, which fills packet defaults.
	 */
	PacketContainer handle = new PacketContainer(PacketType.Play.Server.ANIMATION);
	
	public void setEntityID(int id) { handle.getIntegers().write(0, id); }
	public void setAnimation(int animation) { handle.getIntegers().write(1, animation); }
	public PacketContainer getHandle() { return handle; }
}
