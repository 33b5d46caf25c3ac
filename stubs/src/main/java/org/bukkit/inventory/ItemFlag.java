// Stand-in of the Bukkit server API, written for this project.
package org.bukkit.inventory;

public enum ItemFlag {
	HIDE_ENCHANTS
}
