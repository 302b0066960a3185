/*
 * Lets players with a permission lie in a bed during the day by faking the bed state with
 * ProtocolLib packets, then skips the world to a configured time once sleep can start. On enable
 * it loads the config, optionally checks for updates, then registers two packet listeners and
 * SleepListener; if the config fails to load, the plugin disables itself and registers nothing.
 * The static fields are shared with SleepListener: sleepers holds the entity ids that enterBed
 * adds and exitBed removes, and loadConfig fills the option fields. isNight decides day or night
 * for both classes.
 */
package me.SelsaVo.sleepeasy;

import com.comphenix.packetwrapper.WrapperPlayServerAnimation;
import com.comphenix.packetwrapper.WrapperPlayServerBed;
import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.ProtocolManager;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketEvent;
import com.comphenix.protocol.wrappers.WrappedChatComponent;

import java.util.HashSet;
import java.util.Set;

import net.gravitydevelopment.updater.Updater;

import org.bukkit.ChatColor;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class SleepEasy extends JavaPlugin {
	
	/**
	 * Set in onEnable before anything else, so SleepListener can reach the plugin to schedule
	 * tasks.
	 */
	private static SleepEasy instance;
	protected static ProtocolManager protocolMng;
	protected static Updater updater;
	
	/**
	 * Holds entity ids, not Player objects; a player counts as a day-sleeper while their id is
	 * here, which canStartSleep and the wake task both check.
	 */
	protected static Set<Integer> sleepers = new HashSet<Integer>();
	protected static long dayWakeTime;
	protected static boolean onePlayerSleep;
	protected static boolean checkForUpdates;
	/**
	 * Set only when an update check finds a newer version; SleepListener reads it on each join.
	 */
	protected static boolean notifyUpdate = false;
	
	/*
	 * Gets ProtocolLib's manager, for accessing data-packets in realtime between server
	 *                     and client.
	 */
	public void onLoad() {
		protocolMng = ProtocolLibrary.getProtocolManager();
	}
	
	public void onEnable() {
		instance = this;
		// Listeners are registered only after the config has loaded, so they never run with unset
		// options.
		if(init()) {
			if(checkForUpdates) {
				getServer().getConsoleSender().sendMessage(
						"[Sleep Easy] Checking for updates...");
				// NO_DOWNLOAD only fetches the latest name, which is then compared with the
				// running version string.
				updater = new Updater(this, 67141, this.getFile(), 
						              Updater.UpdateType.NO_DOWNLOAD, true);
				if(updater.shouldUpdate("Sleep Easy v" + 
				                        this.getDescription().getVersion(), 
				                        updater.getLatestName())) {
					notifyUpdate = true;
					getServer().getConsoleSender().sendMessage(
							ChatColor.YELLOW+"[Sleep Easy] New version available!");
					getServer().getConsoleSender().sendMessage(
							ChatColor.YELLOW+"[Sleep Easy] Download "
					                         +updater.getLatestName()+" at:");
					getServer().getConsoleSender().sendMessage(
							ChatColor.AQUA+"http://dev.bukkit.org/bukkit-plugins/sleep-easy/");
				}
				else {
					getServer().getConsoleSender().sendMessage(
							"[Sleep Easy] No updates found");
				}
			}
			/*
			 * Registers the packet listener for dealing with bed exits
			 */
			protocolMng.addPacketListener(new PacketAdapter(this, PacketType.Play.Client.ENTITY_ACTION) {
				public void onPacketReceiving(PacketEvent e) {
					// readSafely gives null instead of throwing when the second integer field is
					// absent, so the null check guards the comparison with 3.
					if(e.getPacket().getIntegers().readSafely(1) != null && 
							e.getPacket().getIntegers().readSafely(1) == 3) {
						// At night nothing is done here and the packet is left to the server as
						// usual.
						if(!isNight(e.getPlayer().getWorld().getTime())) {
							// Leaves the bed on the main thread, not the network thread.
							getServer().getScheduler().scheduleSyncDelayedTask(SleepEasy.this, new Runnable() {
								public void run() {
									exitBed(e.getPlayer());
								}
							}, 0);
						} 
					}
				}
			});
			
			/*
			 * Registers the packet listener for dealing with "Can't sleep now!" message
			 */
			protocolMng.addPacketListener(new PacketAdapter(this, PacketType.Play.Server.CHAT){  
				public void onPacketSending(PacketEvent e) {
					// Only daytime messages are examined, so the notice still reaches players at
					// night.
					if(!isNight(e.getPlayer().getWorld().getTime())) {
						boolean cantSleepMsg = false; 
						int x = 0;
						while(x < e.getPacket().getChatComponents().size()) {
							// This is an exact string match on the component's JSON, so only this
							// precise form is caught.
							if(e.getPacket().getChatComponents().readSafely(x) != null &&
								e.getPacket().getChatComponents().readSafely(x).getJson()
								.equals("{\"translate\":\"tile.bed.noSleep\"}")) {
								cantSleepMsg = true;
								break;
							}
							x++;
						}
						// Cancels the whole chat packet when any of its components matched.
						e.setCancelled(cantSleepMsg);
					}
				}
			});
			
			getServer().getPluginManager().registerEvents(new SleepListener(), this);
		}
		else {
			// Reached when loadConfig threw; it has already printed the error to the console.
			this.getPluginLoader().disablePlugin(this);
		}
	}
	
	public void onDisable() {
	}
	
	public boolean init() {
		if(loadConfig()) {
			// Writes the loaded values back, so keys missing from config.yml are filled on disk
			// with their defaults.
			getConfig().set("Options.Check for Updates", checkForUpdates);
			getConfig().set("Options.Day-sleep wake-time in ticks", dayWakeTime);
			getConfig().set("Options.Only require one player to initiate sleep", onePlayerSleep);
			saveConfig();
			return true;
		}
		return false;
	}
	
	public boolean loadConfig() {
		// Rereads config.yml from disk first, so /se reload picks up edits made while the server
		// runs.
		reloadConfig();
		try {
			checkForUpdates = getConfig().getBoolean("Options.Check for Updates",true);
			// The default 12300 is also the exclusive lower bound in isNight, so waking at the
			// default leaves the world counted as day.
			dayWakeTime = getConfig().getLong("Options.Day-sleep wake-time in ticks",12300);
			onePlayerSleep = getConfig().getBoolean("Options.Only require one player to initiate sleep",true);
			return true;
		} catch(Exception e) {
			getServer().getConsoleSender().sendMessage(
					ChatColor.RED+"[Sleep Easy] Warning! Config.yml failed to load!");
			getServer().getConsoleSender().sendMessage(ChatColor.RED+
					"Try Looking for settings that are missing values!");
			e.printStackTrace();
		}
		return false;
	}
	
	public static SleepEasy getInstance() {
		return instance;
	}
	
	/*
	 * Checks whether sleep can start: either one player is enough, or every
	 * player in the world has to be in bed.
	 */
	protected static boolean canStartSleep(Player player, Block bed) {
		// When every player is required, a player counts as in bed if the server reports them
		// sleeping or their id is in sleepers; the caller has just added the clicker, so a player
		// alone in the world always passes.
		if(!onePlayerSleep) {
			for(Player players : player.getWorld().getPlayers()) {
				if(!players.isSleeping() && !sleepers.contains(players.getEntityId())) {
					return false;
				}
			}
		}
		else {
			// Bukkit advances to the next day once every player is either sleeping or ignored, so
			// one real sleeper is enough.
			for(Player players : player.getWorld().getPlayers()) {
				players.setSleepingIgnored(true);
			}
		}
		return true;
	}
	
	protected static boolean isNight(long time) {
		// Both bounds are exclusive: times 12300 and 23850 count as day, and 12301 through 23849
		// as night.
		if(time > 12300 && time < 23850) {
			return true;
		}
		return false;
	}
	
	protected static void enterBed(Player player, Block bed) {
		WrapperPlayServerBed bedPacket = new WrapperPlayServerBed();
		bedPacket.setEntityId(player.getEntityId());
		bedPacket.setX((int)bed.getLocation().getX());
		bedPacket.setY((byte)bed.getLocation().getY());
		bedPacket.setZ((int)bed.getLocation().getZ());
		// The true flag sends the packet to the player themself as well as to those tracking them.
		protocolMng.broadcastServerPacket(bedPacket.getHandle(), player, true);
		player.setAllowFlight(true);
		player.setFlying(true);
		sleepers.add(player.getEntityId());
		// An existing spawn point is kept; the bed becomes the spawn only when none is set.
		if(player.getBedSpawnLocation() == null) {
			player.setBedSpawnLocation(bed.getLocation());
		}
	}
	
	protected static void exitBed(Player player) {
		WrapperPlayServerAnimation aniPacket = new WrapperPlayServerAnimation();
		aniPacket.setEntityID(player.getEntityId());
		aniPacket.setAnimation(2);
		// Broadcast the same way as the bed packet, so the player and those watching all see the
		// exit.
		protocolMng.broadcastServerPacket(aniPacket.getHandle(), player, true);
		player.setAllowFlight(false);
		player.setFlying(false);
		// Once the id is removed, a pending wake task started by this player does nothing when it
		// runs.
		sleepers.remove(player.getEntityId());
	}
	
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		// Only these two names reach the subcommand handling.
		if(command.getName().equalsIgnoreCase("se") || command.getName().equalsIgnoreCase("sleepeasy")) {
			if(args.length == 0) {
				sender.sendMessage(ChatColor.YELLOW+"Usage: /se [Command]");
				sender.sendMessage(ChatColor.YELLOW+"Available Commands:");
				if(sender.hasPermission("sleepeasy.reload")) {
					sender.sendMessage(ChatColor.YELLOW+"Reload:"+ChatColor.GREEN+" Reloads SleepEasy's configuration file");
				}
				return true;
			}
			else {
				if(args[0].equalsIgnoreCase("reload")) {
					// The wildcard node is checked explicitly, alongside the specific one.
					if(sender.hasPermission("sleepeasy.reload") || sender.hasPermission("*")) {
						if(loadConfig()) {
							sender.sendMessage(ChatColor.GREEN+"SleepEasy configuration reloaded!");
							return true;
						}
						else {
							sender.sendMessage(ChatColor.RED+"Reload Failed!");
							sender.sendMessage(ChatColor.RED+"See console for details");
							return true;
						}
					}
					else {
						sender.sendMessage(ChatColor.RED+"You don't have permission to use this command!");
						return false;
					}
				}
			}
		}
		// Reached for an unknown subcommand under /se as well as for any other command name.
		sender.sendMessage(ChatColor.RED+"Command not recognized!");
		return false;
	}

}
