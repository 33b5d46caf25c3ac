// Small working replacement of Vault's economy, written for this project: a balance per player.
package net.milkbowl.vault.economy;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.entity.Player;

public class Economy {
	private final Map<UUID, Double> balances = new HashMap<UUID, Double>();

	public double getBalance(Player player) {
		Double balance = balances.get(player.getUniqueId());
		return balance == null ? 0 : balance;
	}

	public void depositPlayer(Player player, double amount) {
		balances.put(player.getUniqueId(), getBalance(player) + amount);
	}

	public void withdrawPlayer(Player player, double amount) {
		balances.put(player.getUniqueId(), getBalance(player) - amount);
	}
}
