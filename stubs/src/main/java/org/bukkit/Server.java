// Stand-in for a Bukkit server, which no registry serves: loads a plug-in, then plays the lines
// typed on standard input (see README.md).
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * Bukkit's Server is an interface; this class instead runs a session itself from lines such as
 * join, perm, move, kill or NAME /command.
 */
public class Server {
	final Map<String, World> worlds = new HashMap<>();
	private final Map<String, Player> players = new HashMap<>();
	private final PluginManager pluginManager = new PluginManager();
	private Map<String, Map<String, String>> commands;
	private JavaPlugin plugin;

	/** Takes the path of the plug-in jar. */
	public static void main(String[] args) throws Exception {
		URL[] jar = { new File(args[0]).toURI().toURL() };
		new Server().run(new URLClassLoader(jar, Server.class.getClassLoader()),
				new BufferedReader(new InputStreamReader(System.in)));
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	/** Enables the plug-in whose plugin.yml the loader holds, then plays each line until the input ends. */
	public void run(ClassLoader loader, BufferedReader in) throws Exception {
		Bukkit.server = this;
		new File("plugins").mkdir(); // a server makes its plug-in folder at start
		Map<String, Object> description = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
		commands = (Map<String, Map<String, String>>) description.get("commands");
		plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getConstructor().newInstance();
		plugin.onEnable();
		for (String line; (line = in.readLine()) != null;) {
			try {
				play(line.trim().split(" +"));
			} catch (RuntimeException e) {
				System.out.println("Cannot do '" + line + "': " + e.getMessage());
			}
		}
	}

	private void play(String[] w) {
		if (w[0].equals("join")) {
			// A joining player always starts at 0 64 0 in the world named world, rather than at a
			// world spawn as in Bukkit, and holds no permissions until a perm line.
			Player p = new Player(w[1], new Location(world("world"), 0, 64, 0));
			players.put(w[1], p);
			pluginManager.callEvent(new PlayerJoinEvent(p));
		} else if (w[0].equals("perm")) {
			online(w[1]).grant(w[2]);
		} else if (w[0].equals("move")) {
			online(w[1]).teleport(new Location(world(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4]),
					Double.parseDouble(w[5])));
		} else if (w[0].equals("kill")) {
			Player victim = online(w[2]);
			victim.setKiller(w[1].equals("-") ? null : online(w[1]));
			PlayerDeathEvent event = new PlayerDeathEvent(victim, w[2] + " died");
			pluginManager.callEvent(event);
			System.out.println(ChatColor.stripColor(event.getDeathMessage()));
		} else if (w.length > 1 && w[1].startsWith("/")) {
			CommandSender p = w[0].equals("console") ? new CommandSender() {
				public void sendMessage(String message) {
					System.out.println("[console] " + ChatColor.stripColor(message));
				}

				public boolean hasPermission(String permission) {
					return true;
				}
			} : online(w[0]);
			String name = w[1].substring(1);
			Map<String, String> command = commands.get(name);
			if (command == null) {
				p.sendMessage("Unknown command /" + name);
			} else if (!plugin.onCommand(p, new Command(name), name, Arrays.copyOfRange(w, 2, w.length))) {
				p.sendMessage(command.get("usage"));
			}
		} else {
			throw new IllegalArgumentException("no such line");
		}
	}

	private World world(String name) {
		return worlds.computeIfAbsent(name, World::new);
	}

	private Player online(String name) {
		Player p = players.get(name);
		if (p == null) {
			throw new IllegalArgumentException(name + " is not online");
		}
		return p;
	}
}
