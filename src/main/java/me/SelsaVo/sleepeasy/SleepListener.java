/*
 * Handles bed clicks and joins. A daytime right-click on a bed by a player with the day-sleeper
 * permission puts them into the fake bed state. If sleep can start, it schedules a wake-up 100
 * ticks later that sets the world time and gets every sleeper out. A night-time click instead sets
 * every player's sleep-ignore flag to match the one-player option. On join, permitted players are
 * told about a newer version found at enable time.
 */
package me.SelsaVo.sleepeasy;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;

class SleepListener implements Listener {
	
	@EventHandler
	public void playerLogin(PlayerJoinEvent e) {
		// notifyUpdate is set only after updater is assigned, so the scheduled task never reads a
		// null updater.
		if(!SleepEasy.notifyUpdate) {
			return;
		}
		if(e.getPlayer().hasPermission("sleepeasy.notifyofupdates")) {
			final Player player = e.getPlayer();
			// The messages go out on the main thread, 40 ticks after the join.
			SleepEasy.getInstance().getServer().getScheduler().scheduleSyncDelayedTask(SleepEasy.getInstance(), new Runnable() {
				@Override
				public void run() {
					player.sendMessage(ChatColor.YELLOW+"[Sleep Easy] New version available!");
					player.sendMessage(ChatColor.YELLOW+"[Sleep Easy] Download "
		                         +SleepEasy.updater.getLatestName()+" at:");
					player.sendMessage(ChatColor.AQUA+""+ChatColor.UNDERLINE
							       +"http://dev.bukkit.org/bukkit-plugins/sleep-easy/");
				}
			}, 40);
		}
	}
	
	@EventHandler(priority = EventPriority.HIGH)
	public void clickBed(PlayerInteractEvent e) {
		// Clicks already cancelled by lower-priority listeners are ignored.
		if(e.isCancelled()) {
			return;
		}
		if(e.getAction() == Action.RIGHT_CLICK_BLOCK && e.getClickedBlock() != null && 
		   e.getClickedBlock().getType() == Material.BED_BLOCK) {
			if((!SleepEasy.isNight(e.getPlayer().getWorld().getTime()) && 
					e.getPlayer().hasPermission("sleepeasy.daysleeper"))) {
				SleepEasy.enterBed(e.getPlayer(), e.getClickedBlock());
				if(SleepEasy.canStartSleep(e.getPlayer(), e.getClickedBlock())) {
					final Player fPlayer = e.getPlayer();
					// After the delay, set the wake time and get every sleeper out of bed
					fPlayer.getServer().getScheduler().scheduleSyncDelayedTask(SleepEasy.getInstance(), new Runnable() {
						@Override
						public void run() {
							// If the clicker left the bed in the meantime, exitBed has removed
							// their id and the wake-up is dropped.
							if(SleepEasy.sleepers.contains(fPlayer.getEntityId())) {
								fPlayer.getWorld().setTime(SleepEasy.dayWakeTime);
								for(Player players : fPlayer.getWorld().getPlayers()) {
									// Both real sleepers and the fake ones tracked in sleepers are
									// woken.
									if(players.isSleeping() || SleepEasy.sleepers.contains(players.getEntityId())) {
										SleepEasy.exitBed(players);
									}
								}
							}
						}
					}, 100);
				}
			}
			// This is checked again rather than as an else, but the time has not changed during
			// this event, so at most one of the two branches runs.
			if(SleepEasy.isNight(e.getPlayer().getWorld().getTime())) {
				if(SleepEasy.onePlayerSleep) {
					for(Player players : e.getPlayer().getWorld().getPlayers()) {
						players.setSleepingIgnored(true);
					}
				}
				else {
					// When every player is required, the flag is cleared for all, so each player
					// must really sleep.
					for(Player players : e.getPlayer().getWorld().getPlayers()) {
						players.setSleepingIgnored(false);
					}
				}
			}
		}
	}

}
