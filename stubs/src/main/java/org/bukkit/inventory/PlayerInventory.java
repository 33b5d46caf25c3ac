// Stand-in of the Bukkit server API, written for this project: a player's 36 slots.
package org.bukkit.inventory;

public class PlayerInventory extends Inventory {
	public PlayerInventory() {
		super(36, "inventory");
	}
}
