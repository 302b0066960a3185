package com.comphenix.protocol.wrappers;

/** Stand-in for ProtocolLib's WrappedChatComponent. */
public class WrappedChatComponent {
	String json;
	
	WrappedChatComponent(String json) {
		this.json = json;
	}
	
	/**
	 * Stores the text unparsed, unlike ProtocolLib, which parses it.
	 */
	public static WrappedChatComponent fromJson(String json) { return new WrappedChatComponent(json); }
	public String getJson() { return json; }
}
