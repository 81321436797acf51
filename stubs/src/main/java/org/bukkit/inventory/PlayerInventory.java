// Stand-in for the Bukkit API, which no registry serves.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.List;

public class PlayerInventory {
	private final String owner;
	private final List<ItemStack> items = new ArrayList<>();

	public PlayerInventory(String owner) {
		this.owner = owner;
	}

	public void addItem(ItemStack item) {
		items.add(item);
		System.out.println("* " + owner + " gets " + item);
	}
}
