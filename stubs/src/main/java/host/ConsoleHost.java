// Console host of the stand-in server, written for this project: starts the server in a folder, registers an
// economy, loads the plug-in from plugin.yml and reads one action a line (see README.md).
package host;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

import net.milkbowl.vault.economy.Economy;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public class ConsoleHost {
	public final Server server;
	public final Economy economy = new Economy();
	public final JavaPlugin plugin;

	public ConsoleHost(File folder) throws Exception {
		server = new Server(folder);
		server.getServicesManager().register(Economy.class, economy);
		plugin = server.getPluginManager().loadPlugin();
	}

	public static void main(String[] args) throws Exception {
		ConsoleHost host = new ConsoleHost(new File(args.length > 0 ? args[0] : "server"));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		for (String line = in.readLine(); line != null; line = in.readLine()) {
			try {
				host.run(line);
			} catch (RuntimeException e) {
				host.server.print("? " + e);
			}
		}
	}

	// Carries out one line, then lets 20 ticks pass.
	public void run(String line) {
		String[] w = line.trim().split(" +");
		Player player = w.length > 1 ? server.getPlayer(w[1]) : null;
		if (w[0].equals("join")) {
			server.join(w[1]);
		} else if (w[0].equals("op")) {
			player.op = true;
		} else if (w[0].equals("money")) {
			economy.depositPlayer(player, Double.parseDouble(w[2]));
		} else if (w[0].equals("give")) {
			player.getInventory().addItem(new ItemStack(Material.valueOf(w[2].toUpperCase()), Integer.parseInt(w[3]),
					w.length > 4 ? Short.parseShort(w[4]) : 0));
		} else if (w[0].equals("console")) {
			server.dispatchCommand(server.getConsoleSender(), line.trim().substring(8).trim());
		} else if (w[0].equals("click")) {
			InventoryClickEvent event = new InventoryClickEvent(player, player.open, Integer.parseInt(w[2]),
					ClickType.valueOf(w[3].toUpperCase()));
			server.getPluginManager().callEvent(event);
			server.print(event.isCancelled() ? "(click cancelled)" : "(click not cancelled)");
		} else if (w[0].equals("close")) {
			player.closeInventory();
		} else if (w[0].equals("look")) {
			server.print("open: " + player.open + "\ninventory: " + player.getInventory() + "\nbalance: "
					+ economy.getBalance(player));
		} else if (w.length > 1 && w[1].startsWith("/") && server.getPlayer(w[0]) != null) {
			server.getPlayer(w[0]).performCommand(line.trim().substring(w[0].length()).trim().substring(1));
		} else if (!w[0].isEmpty()) {
			server.print("? join, op, money, give, NAME /COMMAND, console, click, close, look");
		}
		server.getScheduler().runTicks(20);
	}
}
