// Stand-in of the Bukkit server API, written for this project: an inventory with a title, a size and slots.
// Stacks hold at most 64 items.
package org.bukkit.inventory;

import java.util.HashMap;

public class Inventory {
	private final String title;
	private final ItemStack[] slots;

	public Inventory(int size, String title) {
		this.title = title;
		this.slots = new ItemStack[size];
	}

	public String getName() {
		return title;
	}

	public ItemStack getItem(int index) {
		return slots[index];
	}

	public void setItem(int index, ItemStack item) {
		slots[index] = item;
	}

	public ItemStack[] getContents() {
		return slots.clone();
	}

	public int firstEmpty() {
		for (int i = 0; i < slots.length; i++) {
			if (slots[i] == null) {
				return i;
			}
		}
		return -1;
	}

	// Fills similar stacks up to 64, then empty slots; what does not fit is returned by argument index.
	public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
		HashMap<Integer, ItemStack> left = new HashMap<Integer, ItemStack>();
		for (int i = 0; i < items.length; i++) {
			int amount = items[i].getAmount();
			for (int s = 0; s < slots.length && amount > 0; s++) {
				if (slots[s] != null && slots[s].isSimilar(items[i])) {
					int moved = Math.min(amount, 64 - slots[s].getAmount());
					slots[s].setAmount(slots[s].getAmount() + moved);
					amount -= moved;
				}
			}
			for (int s = firstEmpty(); s > -1 && amount > 0; s = firstEmpty()) {
				slots[s] = copy(items[i], Math.min(amount, 64));
				amount -= slots[s].getAmount();
			}
			if (amount > 0) {
				left.put(i, copy(items[i], amount));
			}
		}
		return left;
	}

	// Takes each item's amount from similar stacks; what could not be taken is returned by argument index.
	public HashMap<Integer, ItemStack> removeItem(ItemStack... items) {
		HashMap<Integer, ItemStack> left = new HashMap<Integer, ItemStack>();
		for (int i = 0; i < items.length; i++) {
			int amount = items[i].getAmount();
			for (int s = 0; s < slots.length && amount > 0; s++) {
				if (slots[s] != null && slots[s].isSimilar(items[i])) {
					int taken = Math.min(amount, slots[s].getAmount());
					slots[s].setAmount(slots[s].getAmount() - taken);
					amount -= taken;
					if (slots[s].getAmount() == 0) {
						slots[s] = null;
					}
				}
			}
			if (amount > 0) {
				left.put(i, copy(items[i], amount));
			}
		}
		return left;
	}

	private static ItemStack copy(ItemStack item, int amount) {
		ItemStack copy = item.clone();
		copy.setAmount(amount);
		return copy;
	}

	// Drops every stack equal to item, amount included.
	public void remove(ItemStack item) {
		for (int s = 0; s < slots.length; s++) {
			if (item.equals(slots[s])) {
				slots[s] = null;
			}
		}
	}

	public String toString() {
		StringBuilder text = new StringBuilder(title);
		for (int s = 0; s < slots.length; s++) {
			if (slots[s] != null) {
				text.append("\n  ").append(s).append(": ").append(slots[s]);
			}
		}
		return text.toString();
	}
}
