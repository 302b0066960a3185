package com.comphenix.packetwrapper;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.PacketContainer;

/** Stand-in for PacketWrapper's WrapperPlayServerBed. */
public class WrapperPlayServerBed {
	PacketContainer handle = new PacketContainer(PacketType.Play.Server.BED);
	
	public void setEntityId(int id) { handle.getIntegers().write(0, id); }
	public void setX(int x) { handle.getIntegers().write(1, x); }
	public void setY(byte y) { handle.getIntegers().write(2, (int)y); }
	public void setZ(int z) { handle.getIntegers().write(3, z); }
	public PacketContainer getHandle() { return handle; }
}
