// Stand-in of the Bukkit server API, written for this project: a type, an amount, a data value and a meta.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.material.MaterialData;

public class ItemStack implements Cloneable {
	private final Material type;
	private int amount;
	private final short damage;
	private ItemMeta meta;

	public ItemStack(Material type, int amount) {
		this(type, amount, (short) 0);
	}

	public ItemStack(Material type, int amount, short damage) {
		this.type = type;
		this.amount = amount;
		this.damage = damage;
	}

	public Material getType() {
		return type;
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public MaterialData getData() {
		return new MaterialData(type, (byte) damage);
	}

	public boolean hasItemMeta() {
		return meta != null;
	}

	// A copy: a change shows on the item only through setItemMeta.
	public ItemMeta getItemMeta() {
		return meta == null ? new ItemMeta() : meta.clone();
	}

	public boolean setItemMeta(ItemMeta itemMeta) {
		meta = itemMeta == null ? null : itemMeta.clone();
		return true;
	}

	// The same type, data value and meta, whatever the amount.
	public boolean isSimilar(ItemStack other) {
		return other != null && type == other.type && damage == other.damage
				&& (meta == null ? other.meta == null : meta.equals(other.meta));
	}

	public boolean equals(Object other) {
		return other instanceof ItemStack && isSimilar((ItemStack) other) && amount == ((ItemStack) other).amount;
	}

	public int hashCode() {
		return type.hashCode() + damage;
	}

	public ItemStack clone() {
		ItemStack copy = new ItemStack(type, amount, damage);
		copy.setItemMeta(meta);
		return copy;
	}

	public String toString() {
		return type + " x" + amount + " data " + damage + (meta == null ? "" : " " + meta.toString().trim());
	}
}
