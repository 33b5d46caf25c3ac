// Stand-in of the Bukkit server API, written for this project: a command that plugin.yml declares, with its executor.
package org.bukkit.command;

import org.bukkit.plugin.java.JavaPlugin;

public class PluginCommand extends Command {
	private final JavaPlugin owner;
	private CommandExecutor executor;

	public PluginCommand(JavaPlugin owner) {
		this.owner = owner;
	}

	public JavaPlugin getPlugin() {
		return owner;
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	public CommandExecutor getExecutor() {
		return executor;
	}
}
