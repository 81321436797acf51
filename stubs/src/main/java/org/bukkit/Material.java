// Stand-in for the Bukkit API, which no registry serves.
package org.bukkit;

public enum Material {
	IRON_SWORD, BOW, ARROW
}
