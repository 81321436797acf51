// Stand-in for the Bukkit API, which no registry serves.
package org.bukkit;

public enum ChatColor {
	GREEN('a'), YELLOW('e'), GOLD('6'), RED('c'), BLUE('9');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00a7" + code;
	}

	public static String stripColor(String text) {
		return text.replaceAll("\u00a7.", "");
	}
}
