package org.bukkit.event.player;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;

/** Stand-in for Bukkit's PlayerInteractEvent. */
public class PlayerInteractEvent {
	Player player;
	Block block;
	public boolean cancelled;
	
	public PlayerInteractEvent(Player player, Block block) {
		this.player = player;
		this.block = block;
	}
	
	public Player getPlayer() { return player; }
	/**
	 * Always a right click on a block, unlike Bukkit.
	 */
	public Action getAction() { return Action.RIGHT_CLICK_BLOCK; }
	public Block getClickedBlock() { return block; }
	public boolean isCancelled() { return cancelled; }
}
