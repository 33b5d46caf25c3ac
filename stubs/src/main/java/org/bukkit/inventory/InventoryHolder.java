// Stand-in of the Bukkit server API, written for this project: what may own an inventory.
package org.bukkit.inventory;

public interface InventoryHolder {
}
