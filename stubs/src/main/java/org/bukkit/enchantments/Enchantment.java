// Stand-in of the Bukkit server API, written for this project: the enchantments that the plug-in names.
package org.bukkit.enchantments;

public class Enchantment {
	public static final Enchantment SILK_TOUCH = new Enchantment("SILK_TOUCH");

	private final String name;

	private Enchantment(String name) {
		this.name = name;
	}

	public String toString() {
		return name;
	}
}
