// Stand-in for the Bukkit API, which no registry serves.
package org.bukkit;

public final class Bukkit {
	static Server server;

	public static Server getServer() {
		return server;
	}

	/** Null for a world that the running server does not have. */
	public static World getWorld(String name) {
		return server.worlds.get(name);
	}
}
