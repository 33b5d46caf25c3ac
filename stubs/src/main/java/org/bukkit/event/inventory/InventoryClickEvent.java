// Stand-in of the Bukkit server API, written for this project: a click on a raw slot of a player's view. Raw slots
// below the open inventory's size are its own, the next 27 are the player's slots 9-35 and the last 9 the
// hotbar 0-8; -999 is outside the window.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent {
	private final Player whoClicked;
	private final Inventory inventory;
	private final int rawSlot;
	private final ClickType click;
	private boolean cancelled;

	public InventoryClickEvent(Player whoClicked, Inventory inventory, int rawSlot, ClickType click) {
		this.whoClicked = whoClicked;
		this.inventory = inventory;
		this.rawSlot = rawSlot;
		this.click = click;
	}

	public Player getWhoClicked() {
		return whoClicked;
	}

	public Inventory getInventory() {
		return inventory;
	}

	public int getRawSlot() {
		return rawSlot;
	}

	public ClickType getClick() {
		return click;
	}

	public ItemStack getCurrentItem() {
		int below = rawSlot - inventory.getContents().length;
		if (rawSlot < 0) {
			return null;
		}
		return below < 0 ? inventory.getItem(rawSlot) : whoClicked.getInventory().getItem(below < 27 ? below + 9 : below - 27);
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancel) {
		cancelled = cancel;
	}
}
