// Stand-in of the Bukkit server API, written for this project: a click on a slot of an open inventory.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent {
	private final Player whoClicked;
	private final Inventory inventory;
	private final int slot;
	private final ClickType click;
	private boolean cancelled;

	public InventoryClickEvent(Player whoClicked, Inventory inventory, int slot, ClickType click) {
		this.whoClicked = whoClicked;
		this.inventory = inventory;
		this.slot = slot;
		this.click = click;
	}

	public Player getWhoClicked() {
		return whoClicked;
	}

	public Inventory getInventory() {
		return inventory;
	}

	public int getSlot() {
		return slot;
	}

	public ClickType getClick() {
		return click;
	}

	public ItemStack getCurrentItem() {
		return inventory.getItem(slot);
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancel) {
		cancelled = cancel;
	}
}
