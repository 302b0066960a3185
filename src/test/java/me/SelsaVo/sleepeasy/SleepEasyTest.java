/*
 * Drives the plugin through Server's text commands (join, time, click, leave, tick, cmd) and
 * checks only what they print, since packets, flight, spawn and time changes all show up on
 * System.out. start writes config.yml and builds a new Server, which loads and enables the plugin;
 * run then feeds lines and returns only the output produced since its last call.
 */
package me.SelsaVo.sleepeasy;

import static org.junit.Assert.*;

import java.io.*;
import java.nio.file.Files;

import org.bukkit.Server;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

public class SleepEasyTest {
	
	static final String CONFIG = "plugins/SleepEasy/config.yml";
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	ByteArrayOutputStream out = new ByteArrayOutputStream();
	Server server;
	
	String start(String options) throws Exception {
		write(CONFIG, "Options:\n" + options);
		// The updater reads projects/<id>/files under this folder; with no such file it finds no
		// latest version.
		System.setProperty("updater.host", "file:" + folder.getRoot());
		System.setOut(new PrintStream(out, true));
		server = new Server(folder.getRoot());
		return run();
	}
	
	String run(String... lines) throws Exception {
		for(String line : lines) {
			server.run(line);
		}
		// Resetting makes each run return only its own lines' output, so an assertEquals against
		// "" means those lines printed nothing.
		String printed = out.toString();
		out.reset();
		return printed;
	}
	
	void write(String path, String text) throws Exception {
		File file = new File(folder.getRoot(), path);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), text.getBytes());
	}
	
	void has(String printed, String... parts) {
		for(String part : parts) {
			assertTrue(printed, printed.contains(part));
		}
	}
	
	@Test
	public void startWritesDefaultsOrStops() throws Exception {
		start("");
		has(new String(Files.readAllBytes(new File(folder.getRoot(), CONFIG).toPath())),
				"Updates: true", "ticks: 12300", "sleep: true");
		// An empty Check for Updates value must make loading fail and disable the plugin; the next
		// line checks that a day-sleeper's click then sends no BED packet.
		has(start("  Check for Updates:\n"), "Config.yml failed to load!", "SleepEasy disabled");
		assertFalse(run("join alice sleepeasy.daysleeper", "click alice 3 64 -7").contains("BED"));
	}
	
	@Test
	public void updateNotice() throws Exception {
		has(start(""), "No updates found");
		// The Updater takes the name of the last entry, so v9.9 counts as the latest.
		write("projects/67141/files", "[{\"name\":\"Sleep Easy v1.0\"},{\"name\":\"Sleep Easy v9.9\"}]");
		has(start(""), "Download Sleep Easy v9.9 at:");
		// tick 40 runs the delayed join notice; bob lacks sleepeasy.notifyofupdates and gets none.
		String notice = run("join alice sleepeasy.notifyofupdates", "join bob", "tick 40");
		has(notice, "alice: ", "v9.9 at:");
		assertFalse(notice.contains("bob"));
	}
	
	@Test
	public void daySleep() throws Exception {
		start("");
		assertEquals("", run("join alice sleepeasy.daysleeper", "join bob", "time 1000", "click bob 3 64 -7"));
		// BED and ANIMATION integers start with the entity id; alice joined first, so her id is 1.
		has(run("click alice 3 64 -7"), "alice <- BED [1, 3, 64, -7]", "bob <- BED [1, 3, 64, -7]",
				"alice flying true", "alice bedSpawn 3,64,-7", "bob sleepingIgnored true");
		assertFalse(run("click alice 5 64 5").contains("bedSpawn"));
		has(run("tick 100"), "time 12300", "bob <- ANIMATION [1, 2]", "alice flying false");
	}
	
	@Test
	public void daySleepNeedingAll() throws Exception {
		start("  Only require one player to initiate sleep: false\n");
		assertFalse(run("join alice sleepeasy.daysleeper", "join bob sleepeasy.daysleeper", "click alice 3 64 -7", "tick 100").contains("time"));
		has(run("click bob 4 64 -7", "tick 100"), "time 12300", "bob <- ANIMATION [1, 2]", "alice <- ANIMATION [2, 2]");
		has(run("time 13000", "click alice 3 64 -7"), "bob sleepingIgnored false");
	}
	
	@Test
	public void leaveFakeBed() throws Exception {
		start("");
		run("join alice sleepeasy.daysleeper", "join bob", "click alice 3 64 -7");
		// Leaving a fake bed prints nothing at once; the wake-up output appears on the next tick.
		assertEquals("", run("leave alice"));
		has(run("tick 0"), "bob <- ANIMATION [1, 2]", "alice flying false");
		assertEquals("", run("tick 100", "time 13000", "leave alice", "tick 0"));
	}
	
	@Test
	public void nightClick() throws Exception {
		start("");
		// 12400 is below Server's night window, so the bed refusal chat is still sent.
		has(run("join alice", "join bob", "time 12400", "click alice 3 64 -7"), "alice <- CHAT [", "bob sleepingIgnored true");
	}
	
	@Test
	public void commands() throws Exception {
		start("");
		run("join alice", "join bob sleepeasy.reload sleepeasy.daysleeper");
		String usage = run("cmd alice se");
		assertFalse(usage.contains("Reload:"));
		has(usage + run("cmd bob sleepeasy"), "Available Commands:", "Reload:");
		has(run("cmd alice se reload"), "You don't have permission", "alice: /se [reload]");
		has(run("cmd bob se nap"), "Command not recognized!");
		write(CONFIG, "Options:\n  Day-sleep wake-time in ticks: 5000\n");
		has(run("cmd bob se reload", "click bob 3 64 -7", "tick 100"), "reloaded!", "time 5000");
		write(CONFIG, "Options:\n  Check for Updates:\n");
		has(run("cmd console se reload"), "Reload Failed!");
	}
}
