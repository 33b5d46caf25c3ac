// Stand-in of the Bukkit server API, written for this project: a plug-in with its data folder, its jar's
// resources and config.yml.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public abstract class JavaPlugin {
	private Server server;
	private File dataFolder;
	private FileConfiguration config;

	public void init(Server server, File dataFolder) {
		this.server = server;
		this.dataFolder = dataFolder;
	}

	public void onEnable() {
	}

	public Server getServer() {
		return server;
	}

	public File getDataFolder() {
		return dataFolder;
	}

	public PluginCommand getCommand(String name) {
		PluginCommand command = server.commands.get(name.toLowerCase());
		return command != null && command.getPlugin() == this ? command : null;
	}

	// Copies a file out of the jar into the data folder; one that is there is kept unless replace is set.
	public void saveResource(String resourcePath, boolean replace) {
		File file = new File(dataFolder, resourcePath);
		if (file.exists() && !replace) {
			return;
		}
		try {
			InputStream in = getClass().getClassLoader().getResourceAsStream(resourcePath);
			if (in == null) {
				throw new IllegalArgumentException("No resource " + resourcePath);
			}
			file.getParentFile().mkdirs();
			Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
			in.close();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	public void saveDefaultConfig() {
		saveResource("config.yml", false);
	}

	public FileConfiguration getConfig() {
		if (config == null) {
			reloadConfig();
		}
		return config;
	}

	public void reloadConfig() {
		config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
	}
}
