/*
 * Bukkit plugin that runs a small PvP arena whose state lives in files under plugins/VelraTo,
 * resolved from the server's working directory. Enabling the plugin makes sure the folder and its
 * fight subfolder exist. Commands from players are sent to the static handlers in arena and etc,
 * each behind its permission check. arena writes the files and onKill reads them, so arena fight
 * must have left a marker for a killer before a kill gives experience.
 */
package VelraTo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener {
	
	@Override
	public void onEnable() {
		PluginManager pm = getServer().getPluginManager();
		// The plugin is its own listener, so onPlayerJoinEvent and onKill only fire because of
		// this registration.
		pm.registerEvents(this, this); 
		System.out.println("VelraTo by Alex (Quill) Marlow. Follow me on Twitter: @AlexMarlow");
		File f = new File("plugins/VelraTo");
		 if(f.exists()){
			 System.out.println("[VelraTo] Enable Success!");
	        } else {
	        	System.out.println("[VelraTo] ERROR Directory not found! I'll create one don't worry :)");
		    	f.mkdir();
		    }
		// Runs after the parent folder is ensured, since mkdir does not create missing parents. It
		// returns false without harm when the folder already exists.
		new File("plugins/VelraTo/fight").mkdir();
	} 
	@EventHandler
	public void onPlayerJoinEvent(PlayerJoinEvent event) {
	   Player p = event.getPlayer();
	   p.sendMessage(ChatColor.GREEN + "This Server runs" + ChatColor.YELLOW + " VelraTo!");
	}
	
	/**
	 * Non-players are turned away before any command name is checked. Handled commands return
	 * true, and only unknown names return false so Bukkit shows their usage.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String cmdLabel, String[] args) {
		if (!(sender instanceof Player)) {
			sender.sendMessage(ChatColor.RED + "Only players can use this command!");
			return true;
		}
		Player p = (Player) sender;
		PlayerInventory inventory = p.getInventory();
 		if (cmd.getName().equalsIgnoreCase("credits")) {
    	    etc.credits(p);
    	    return true;
    		}
		if (cmd.getName().equalsIgnoreCase("arena")){
 			// With no arguments the usage is shown, and admins also see the setup help.
 			if (args.length == 0){
 				arena.usage(p);
 				if(p.hasPermission("arena.setspawn")){
 					arena.administration(p);
 				} 				
 			}
 			// Any other single argument does nothing but still counts as handled.
 			if (args.length == 1 && args[0].equalsIgnoreCase("exit")){
 				arena.exit(p);
 			}
 			// args[1] is a world name, a class or an amount, depending on args[0].
 			if (args.length == 2){
 				if(args[0].equalsIgnoreCase("setspawn")){
 	 				if(p.hasPermission("arena.setspawn")){
 	 				arena.setspawn(p, args[1]);
 	 				} else {
 	 				etc.noperms(p);
 	 				}
 				}
 				if (args[0].equalsIgnoreCase("fight")){
 					// A missing spawn.txt, an unparsable coordinate or an unknown world ends here.
 					try {
 		 				if(p.hasPermission("arena.fight")){
 						arena.fight(args[1], p, inventory);
 						} else {
 						etc.noperms(p);
 						}
 					} catch (NumberFormatException e) {
 						e.printStackTrace();
 						p.sendMessage(ChatColor.RED + "The arena spawn is not set!");
 					} catch (IOException e) {
 						e.printStackTrace();
 						p.sendMessage(ChatColor.RED + "The arena spawn is not set!");
 					}
 				}
 				if (args[0].equalsIgnoreCase("setkillexp")){
 	 				if(p.hasPermission("arena.setkillexp")){
 	 	 				arena.setkillexp(args[1], p);
 	 	 				} else {
 	 	 				etc.noperms(p);
 	 	 				}
 				}
 			}
 		return true;
		}
	return false;
	}
	
	@EventHandler
	public void onKill(PlayerDeathEvent e) throws NumberFormatException,
			IOException {
		// Deaths without a killing player (falls, mobs, ...) are not arena kills
		if (e.getEntity().getKiller() == null) {
			return;
		}
		// getKiller() is non-null here because of the check above.
		String killed = e.getEntity().getName();
		String killerName = e.getEntity().getKiller().getName();
		Player killer = e.getEntity().getKiller().getPlayer();
		// The marker file decides whether this is an arena kill, so a killer named X is rewarded
		// only if plugins/VelraTo/fight/X exists.
		File f = new File("plugins/VelraTo/fight/" + killer.getName());
		if (f.exists()) {
			// exp.txt holds one integer on its first line, written by setkillexp; unset, a kill gives 0.
			int exp = 0;
			if (new File("plugins/VelraTo/exp.txt").exists()) {
				try (BufferedReader in = new BufferedReader(new FileReader(
						"plugins/VelraTo/exp.txt"))) {
					exp = Integer.parseInt(in.readLine());
				}
			}
			// With no exp.txt this gives 0, which adds nothing.
			killer.giveExp(exp);
			killer.sendMessage(ChatColor.GREEN
					+ "You killed an Enemy! Exp gained: " + ChatColor.GOLD
					+ exp);
			// Only arena kills get this death message. Other deaths keep the default one.
			e.setDeathMessage(ChatColor.RED + killed + " was killed by "
					+ killerName);
		}
	}
}
