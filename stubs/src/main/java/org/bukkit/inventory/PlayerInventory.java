// Stand-in for the Bukkit API, which no registry serves.
package org.bukkit.inventory;

public class PlayerInventory {
	private final String owner;

	public PlayerInventory(String owner) {
		this.owner = owner;
	}

	public void addItem(ItemStack item) {
		System.out.println("* " + owner + " gets " + item);
	}
}
