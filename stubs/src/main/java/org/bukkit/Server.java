// Stand-in of the Bukkit server API, written for this project: one server with its folder, players, commands,
// plug-ins, services and scheduler. What it prints goes to out, with colour codes left out.
package org.bukkit;

import java.io.File;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {
	public final File folder;
	public PrintStream out = System.out;
	public final Map<String, PluginCommand> commands = new LinkedHashMap<String, PluginCommand>();
	private final Map<String, Player> players = new LinkedHashMap<String, Player>();
	private final ConsoleCommandSender console = new ConsoleCommandSender();
	private final PluginManager pluginManager = new PluginManager(this);
	private final ServicesManager servicesManager = new ServicesManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();

	public Server(File folder) {
		this.folder = folder;
		Bukkit.setServer(this);
	}

	public void print(String text) {
		out.println(text.replaceAll("\u00A7.", ""));
	}

	// A player joins: the same name gets the same player, and PlayerJoinEvent is fired.
	public Player join(String name) {
		Player player = players.get(name.toLowerCase());
		if (player == null) {
			player = new Player(name);
			players.put(name.toLowerCase(), player);
		}
		print(name + " joined the game");
		pluginManager.callEvent(new PlayerJoinEvent(player));
		return player;
	}

	public Player getPlayer(String name) {
		return players.get(name.toLowerCase());
	}

	public ConsoleCommandSender getConsoleSender() {
		return console;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public ServicesManager getServicesManager() {
		return servicesManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	// Logs the line, then hands its label and arguments to the command's executor. An exception is printed and
	// the server goes on.
	public boolean dispatchCommand(CommandSender sender, String commandLine) {
		print(sender.getName() + " issued server command: /" + commandLine);
		String[] words = commandLine.trim().split(" +");
		PluginCommand command = commands.get(words[0].toLowerCase());
		if (command == null || command.getExecutor() == null) {
			sender.sendMessage("Unknown command");
			return false;
		}
		try {
			// An executor that answers false gets the command's default usage sent back.
			if (!command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length))) {
				sender.sendMessage("/" + words[0]);
			}
		} catch (RuntimeException e) {
			e.printStackTrace(out);
		}
		return true;
	}
}
