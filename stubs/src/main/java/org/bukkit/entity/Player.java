// Stand-in for the Bukkit API, which no registry serves.
package org.bukkit.entity;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

/** Prints what the player sees: messages as [NAME] text, and the effects done to the player. */
public class Player implements CommandSender {
	private final String name;
	private final Set<String> permissions = new HashSet<>();
	private final PlayerInventory inventory;
	private Location location;
	private int exp;
	private Player killer;

	public Player(String name, Location location) {
		this.name = name;
		this.location = location;
		inventory = new PlayerInventory(name);
	}

	public String getName() {
		return name;
	}

	public Player getPlayer() {
		return this;
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	public Location getLocation() {
		return location;
	}

	public void teleport(Location location) {
		this.location = location;
		System.out.println("* " + name + " teleported to " + location);
	}

	public void setGameMode(GameMode mode) {
		System.out.println("* " + name + " is in " + mode + " mode");
	}

	public void giveExp(int amount) {
		exp += amount;
		System.out.println("* " + name + " gets " + amount + " exp (total " + exp + ")");
	}

	public Player getKiller() {
		return killer;
	}

	public void setKiller(Player killer) {
		this.killer = killer;
	}

	public void grant(String permission) {
		permissions.add(permission);
	}

	@Override
	public boolean hasPermission(String permission) {
		// Only granted strings count here; Bukkit would also answer true for operators and for
		// permissions whose default allows them.
		return permissions.contains(permission);
	}

	@Override
	public void sendMessage(String message) {
		for (String line : ChatColor.stripColor(message).split("\n")) {
			System.out.println("[" + name + "] " + line);
		}
	}
}
