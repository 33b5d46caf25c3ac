/*
 * Plug-in entry point: onEnable writes the default config.yml, loads shops.yml and data.yml into
 * fields, fetches the economy service, then hands itself to the shop command executor and two
 * event listeners, which reach the shared Manager, configurations and economy through this object.
 * saveData writes the in-memory data back to data.yml, printing and swallowing any IOException.
 */
package gui.shop.plugin;

import java.io.File;
import java.io.IOException;

import net.milkbowl.vault.economy.Economy;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
	Economy econ;
	Manager props = new Manager(this);
	FileConfiguration shopConfig;
	FileConfiguration data;

	public void onEnable(){
		saveDefaultConfig();
		reloadShopConfig();
		data = YamlConfiguration.loadConfiguration(new File(getDataFolder(), "data.yml"));
		// Bukkit's ServicesManager.load gives null when no provider is registered, so econ stays
		// null without an economy plug-in.
		econ = getServer().getServicesManager().load(Economy.class);
		getCommand("shop").setExecutor(new Shopcommand(this));
		getServer().getPluginManager().registerEvents(new ShopGuiEvents(this), this);
		getServer().getPluginManager().registerEvents(new BoosterEvents(this), this);
	}

	public Manager getProps(){
		return props;
	}

	public FileConfiguration getShopConfig(){
		return shopConfig;
	}

	//Writes shops.yml from the jar when it is missing, then reads it
	public void reloadShopConfig(){
		saveResource("shops.yml", false);
		shopConfig = YamlConfiguration.loadConfiguration(new File(getDataFolder(), "shops.yml"));
	}

	public FileConfiguration getData(){
		return data;
	}

	public void saveData(){
		try {
			data.save(new File(getDataFolder(), "data.yml"));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
