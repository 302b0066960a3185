package org.bukkit;

import com.comphenix.protocol.*;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.wrappers.WrappedChatComponent;

import java.io.File;
import java.lang.reflect.Method;
import java.util.*;

import org.bukkit.block.Block;
import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.player.*;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/** Stand-in for the game server, its plugin manager and scheduler. */
public class Server {
	public World world = new World();
	ProtocolManager protocol = ProtocolLibrary.manager = new ProtocolManager();
	CommandSender console = new CommandSender("console", null);
	Map<Method, Listener> handlers = new LinkedHashMap<Method, Listener>();
	Map<Runnable, Long> tasks = new LinkedHashMap<Runnable, Long>();
	PluginDescriptionFile description;
	JavaPlugin plugin;
	boolean enabled = true;
	long ticks;
	
	public Server(File folder) throws Exception {
		description = new PluginDescriptionFile(new Yaml().load(getClass().getResourceAsStream("/plugin.yml")));
		plugin = (JavaPlugin)Class.forName((String)description.get("main")).newInstance();
		plugin.server = this;
		plugin.description = description;
		plugin.dataFolder = new File(folder, "plugins/" + description.get("name"));
		plugin.onLoad();
		plugin.onEnable();
	}
	
	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("."));
		Scanner in = new Scanner(System.in);
		while(in.hasNextLine()) {
			server.run(in.nextLine());
		}
	}
	
	public CommandSender getConsoleSender() { return console; }
	public Server getPluginManager() { return this; }
	public Server getScheduler() { return this; }
	/**
	 * Bukkit's scheduler advances on its own each server tick; here a task runs only when a tick
	 * line pushes ticks to its due time.
	 */
	public void scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task, long delay) { tasks.put(task, ticks + delay); }
	
	public void registerEvents(Listener listener, JavaPlugin plugin) {
		for(Method method : listener.getClass().getDeclaredMethods()) {
			if(method.isAnnotationPresent(EventHandler.class)) {
				method.setAccessible(true);
				handlers.put(method, listener);
			}
		}
	}
	
	/**
	 * Bukkit also unregisters the plugin's listeners and cancels its tasks; here both stay active
	 * and only cmd lines check enabled.
	 */
	public void disablePlugin(JavaPlugin plugin) {
		enabled = false;
		plugin.onDisable();
		System.out.println(description.get("name") + " disabled");
	}
	
	void call(Object event) throws Exception {
		// Orders handlers by priority only; Bukkit also skips ignoreCancelled handlers for
		// cancelled events.
		for(EventPriority priority : EventPriority.values()) {
			for(Method method : handlers.keySet()) {
				if(method.getAnnotation(EventHandler.class).priority() == priority && method.getParameterTypes()[0].isInstance(event)) {
					method.invoke(handlers.get(method), event);
				}
			}
		}
	}
	
	public void run(String line) throws Exception {
		String[] words = line.trim().split(" +");
		Player player = words.length > 1 ? world.players.get(words[1]) : null;
		switch(words[0]) {
		case "join":
			player = new Player(words[1], Arrays.asList(words).subList(2, words.length), this);
			world.players.put(words[1], player);
			call(new PlayerJoinEvent(player));
			break;
		case "time":
			world.time = Long.parseLong(words[1]);
			break;
		case "click":
			PlayerInteractEvent click = new PlayerInteractEvent(player, new Block(new Location(
					Integer.parseInt(words[2]), Integer.parseInt(words[3]), Integer.parseInt(words[4]))));
			call(click);
			if(click.cancelled) {
				break;
			}
			if(world.time >= 12541 && world.time <= 23458) {
				player.sleeping = true;
			}
			else {
				PacketContainer chat = new PacketContainer(PacketType.Play.Server.CHAT);
				chat.getChatComponents().add(WrappedChatComponent.fromJson("{\"translate\":\"tile.bed.noSleep\"}"));
				protocol.sendServerPacket(player, chat);
			}
			break;
		case "leave":
			PacketContainer action = new PacketContainer(PacketType.Play.Client.ENTITY_ACTION);
			action.getIntegers().addAll(Arrays.asList(player.getEntityId(), 3, 0));
			if(!protocol.receiveClientPacket(player, action)) {
				player.sleeping = false;
			}
			break;
		case "tick":
			ticks += Long.parseLong(words[1]);
			for(Runnable task : new ArrayList<Runnable>(tasks.keySet())) {
				if(tasks.get(task) <= ticks) {
					tasks.remove(task);
					task.run();
				}
			}
			break;
		case "cmd":
			CommandSender sender = words[1].equals("console") ? console : player;
			Map<?, ?> command = (Map<?, ?>)((Map<?, ?>)description.get("commands")).get(words[2]);
			if(command == null || !enabled) {
				sender.sendMessage("Unknown command");
			}
			else if(!plugin.onCommand(sender, new Command(words[2]), words[2], Arrays.copyOfRange(words, 3, words.length))) {
				sender.sendMessage((String)command.get("usage"));
			}
		}
	}
}
