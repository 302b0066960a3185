package com.comphenix.protocol.reflect;

import java.util.*;

/** Stand-in for ProtocolLib's StructureModifier. */
public class StructureModifier<T> extends ArrayList<T> {
	public T readSafely(int index) { return index < size() ? get(index) : null; }
	
	/**
	 * Out-of-range indexes are padded with nulls here, where ProtocolLib's write throws.
	 */
	public void write(int index, T value) {
		while(size() <= index) {
			add(null);
		}
		set(index, value);
	}
}
