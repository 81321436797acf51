/*
 * Chat messages that Main sends: the credits line and the permission-denied notice.
 */
package VelraTo;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class etc {
	public static void credits(Player p){
		p.sendMessage(ChatColor.GREEN + "By Alex (" + ChatColor.GOLD + "Quill"
				+ ChatColor.GREEN + ") Marlow v0.5");
	}
    public static  void noperms(Player p){
    	p.sendMessage(ChatColor.RED + "You dont have enough permissions! Sorry");
    }
}
