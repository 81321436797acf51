/*
 * Carries out the /arena subcommands through three kinds of file: spawn.txt holds x, y, z and a
 * world name on four lines, exp.txt holds the kill reward, and fight/<player name> marks a player
 * as in the arena. setspawn must run before fight can read spawn.txt. fight creates the marker
 * that exit deletes, and Main.onKill checks that marker on each kill.
 */
package VelraTo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/**
 * Static handlers for the /arena subcommands. State lives in files under plugins/VelraTo.
 */
public class arena {
	public static void usage(Player p){
    	p.sendMessage(ChatColor.GREEN + "To join the arena type" + ChatColor.GOLD + " '/arena fight [Class]'!\n" + ChatColor.GREEN + "There are two classes:" + ChatColor.GOLD + "  Sword, Bow.\n" + "To leave the arena type " + ChatColor.GOLD + "'/arena exit'.");
    }
    public static void administration(Player p){
    	p.sendMessage(ChatColor.GREEN + "To create the spawnpoint or reset it type '" + ChatColor.GOLD + "/arena setspawn [worldname]" + ChatColor.GREEN + "'.\nTo set the Kill Exp type '" + ChatColor.GOLD + "/arena setkillexp [amount]" + ChatColor.GREEN + "'.");
    }
    /**
     * Stores the player's own coordinates but the typed world name, which is not checked here;
     * fight checks it later. Standing at 10.5, 64.0, -3.2 with "arena" gives the text
     * "10.5\n64.0\n-3.2\narena".
     */
    public static void setspawn(Player p, String worldin){
    	Location loc = p.getLocation();
    	double x = loc.getX();
    	double y = loc.getY();
    	double z = loc.getZ();
    	File f = new File("plugins/VelraTo/spawn.txt");
		 // Both branches write the same text. The else branch only creates the file first.
		 if(f.exists()){
        	try {
					data.write("plugins/VelraTo/spawn.txt",""+x +"\n" +y +"\n" +z + "\n" + worldin);
					p.sendMessage(ChatColor.GREEN + "Spawn set!");
				} catch (IOException e) {
					e.printStackTrace();
				}
          } else {
        	  data.create("plugins/VelraTo/spawn.txt");
        	  try {
				data.write("plugins/VelraTo/spawn.txt",""+x +"\n" +y +"\n" +z + "\n" + worldin);
				p.sendMessage(ChatColor.GREEN + "Spawn set!");
			} catch (IOException e) {
				e.printStackTrace();
			}
          }
    }
    /**
     * Reads the four lines in the order setspawn wrote them. A missing spawn.txt throws
     * FileNotFoundException, which is an IOException and is reported by Main.
     */
    public static void fight(String Klasse, Player p, PlayerInventory inventory) throws NumberFormatException, IOException{
    	BufferedReader in = new BufferedReader(new FileReader("plugins/VelraTo/spawn.txt"));
    	 double x = Double.parseDouble(in.readLine());
    	 double y = Double.parseDouble(in.readLine());
    	 double z = Double.parseDouble(in.readLine());
    	 String worldName = in.readLine();
    	 in.close();
    	 World world = Bukkit.getWorld(worldName);
    	 // An unknown world becomes an IOException so Main's catch reports it like a missing
    	 // spawn.
    	 if (world == null) {
    		 throw new IOException("No world named " + worldName);
    	 }
    	 // No yaw or pitch is stored, so the player arrives with the Location defaults.
    	 Location location = new Location(world, x, y, z);
    	 p.teleport(location);
    	
    	// Class names are matched case-insensitively. Any other name still teleports and marks the
    	// player, but gives no items and leaves the game mode unchanged.
    	if(Klasse.equalsIgnoreCase("Sword")) {
    		p.sendMessage(ChatColor.BLUE + "You were spawned! " + ChatColor.GOLD + "Fighter" + ChatColor.BLUE + " Good luck on the battleground.");
			p.setGameMode(GameMode.SURVIVAL);
			inventory.addItem(new ItemStack(Material.IRON_SWORD, 1));
    	}
    	if(Klasse.equalsIgnoreCase("Bow")) {
    		p.sendMessage(ChatColor.BLUE + "You were spawned! " + ChatColor.GOLD + "Archer" + ChatColor.BLUE + " Good luck on the battleground.");
			p.setGameMode(GameMode.SURVIVAL);
			inventory.addItem(new ItemStack(Material.BOW, 1));
			// Two stacks give 128 arrows in all.
			inventory.addItem(new ItemStack(Material.ARROW, 64));
			inventory.addItem(new ItemStack(Material.ARROW, 64));
    	}    	
    	// A marker file per player means the player is in the arena
    	File f = new File("plugins/VelraTo/fight/" + p.getName());
    	// createNewFile returns false if the marker exists, so joining again keeps a single
    	// marker.
    	f.createNewFile();
    }
    public static void exit(Player p){
    	File f = new File("plugins/VelraTo/fight/" + p.getName());
    	// Deleting the marker makes onKill stop rewarding this player.
    	if(f.exists()){
    		f.delete();
    		p.sendMessage(ChatColor.RED + "You left the arena! Kills are no longer displayed and you dont gain Experience.");
        } else {
    		p.sendMessage(ChatColor.RED + "You are not in the arena!");
         }
    }
    /**
     * A whole number is stored as typed; onKill parses it as an integer on each kill.
     */
    public static void setkillexp(String exp, Player p){
    	try {
    		// The parse only validates. The text is stored exactly as typed.
    		Integer.parseInt(exp);
    	} catch (NumberFormatException e) {
    		p.sendMessage(ChatColor.RED + "The Kill Exp must be a whole number!");
    		return;
    	}
    	File f = new File("plugins/VelraTo/exp.txt");
    	if(f.exists()){
        	try {
				data.write("plugins/VelraTo/exp.txt", exp);
			} catch (IOException e) {
				e.printStackTrace();
			}
        } else {
      	  data.create("plugins/VelraTo/exp.txt");
      	  try {
				data.write("plugins/VelraTo/exp.txt", exp);
			} catch (IOException e) {
				e.printStackTrace();
			}
        }
    	p.sendMessage(ChatColor.GREEN + "Killexp set");
    }
}
