// Stand-in for the Bukkit API, which no registry serves.
package org.bukkit;

/** A world known by its name. */
public class World {
	private final String name;

	World(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return name;
	}
}
