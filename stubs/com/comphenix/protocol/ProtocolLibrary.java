package com.comphenix.protocol;

/** Stand-in for ProtocolLib's ProtocolLibrary. */
public class ProtocolLibrary {
	public static ProtocolManager manager;
	
	/**
	 * Returns manager as set, null until assigned, unlike ProtocolLib's loaded manager.
	 */
	public static ProtocolManager getProtocolManager() { return manager; }
}
