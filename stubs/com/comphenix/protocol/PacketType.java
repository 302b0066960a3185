package com.comphenix.protocol;

/** Stand-in for ProtocolLib's PacketType. */
public interface PacketType {
	class Play {
		public enum Client implements PacketType { ENTITY_ACTION }
		/**
		 * Holds only these few types, unlike ProtocolLib, which defines every protocol packet.
		 */
		public enum Server implements PacketType { CHAT, BED, ANIMATION }
	}
}
