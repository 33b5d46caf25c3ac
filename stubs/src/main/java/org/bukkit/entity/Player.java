// Stand-in of the Bukkit server API, written for this project: a player with a name, a UUID stable for that
// name, op, the messages it is sent, its 36-slot inventory and the inventory it has open.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.PlayerInventory;

public class Player implements CommandSender, InventoryHolder {
	private final String name;
	private final PlayerInventory inventory = new PlayerInventory();
	public final List<String> messages = new ArrayList<String>();
	public boolean op;
	public Inventory open;

	public Player(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public UUID getUniqueId() {
		return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
	}

	public void sendMessage(String message) {
		messages.add(message);
		Bukkit.getServer().print("[" + name + "] " + message);
	}

	// An op holds every permission, as a permission that nobody registered defaults to op.
	public boolean hasPermission(String permission) {
		return op;
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	public void updateInventory() {
	}

	public boolean performCommand(String command) {
		return Bukkit.dispatchCommand(this, command);
	}

	// The open inventory is closed first, with its InventoryCloseEvent.
	public void openInventory(Inventory inventory) {
		closeInventory();
		open = inventory;
		Bukkit.getServer().print("[" + name + "] opens " + inventory);
	}

	public void closeInventory() {
		if (open != null) {
			Inventory closed = open;
			open = null;
			Bukkit.getServer().getPluginManager().callEvent(new InventoryCloseEvent(this, closed));
		}
	}
}
