// Stand-in of the Bukkit server API, written for this project: display name, lore, enchantments and flags.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;

/**
 * Holds display name, lore, enchantments and flags, comparing and hashing them through their text
 * form.
 */
public class ItemMeta implements Cloneable {
	private String displayName;
	private List<String> lore;
	private Map<Enchantment, Integer> enchants = new LinkedHashMap<Enchantment, Integer>();
	private Set<ItemFlag> flags = EnumSet.noneOf(ItemFlag.class);

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String name) {
		displayName = name;
	}

	public void setLore(List<String> lore) {
		this.lore = lore == null ? null : new ArrayList<String>(lore);
	}

	/**
	 * Ignores ignoreLevelRestriction, unlike Bukkit, which refuses levels outside the
	 * enchantment's range unless it is set.
	 */
	public boolean addEnchant(Enchantment ench, int level, boolean ignoreLevelRestriction) {
		return enchants.put(ench, level) == null;
	}

	public void addItemFlags(ItemFlag... itemFlags) {
		flags.addAll(Arrays.asList(itemFlags));
	}

	public ItemMeta clone() {
		ItemMeta copy = new ItemMeta();
		copy.displayName = displayName;
		copy.setLore(lore);
		copy.enchants.putAll(enchants);
		copy.flags.addAll(flags);
		return copy;
	}

	public boolean equals(Object other) {
		return other instanceof ItemMeta && toString().equals(other.toString());
	}

	public int hashCode() {
		return toString().hashCode();
	}

	public String toString() {
		return (displayName == null ? "" : "name '" + displayName + "' ") + (lore == null ? "" : "lore " + lore + " ")
				+ (enchants.isEmpty() ? "" : "enchants " + enchants + " ") + (flags.isEmpty() ? "" : "flags " + flags);
	}
}
