// Stand-in of the Bukkit server API, written for this project: loads the plug-in that plugin.yml on the class
// path names, and calls each listener's @EventHandler methods for events of their parameter's type.
package org.bukkit.plugin;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
	private final Server server;
	private final List<Object[]> handlers = new ArrayList<Object[]>();

	public PluginManager(Server server) {
		this.server = server;
	}

	// Makes the main class, gives it plugins/<name>/ as its data folder, registers its commands, enables it.
	public JavaPlugin loadPlugin() throws Exception {
		YamlConfiguration description = YamlConfiguration.load(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
		String name = description.getString("name");
		JavaPlugin plugin = (JavaPlugin) Class.forName(description.getString("main")).newInstance();
		plugin.init(server, new File(server.folder, "plugins/" + name));
		ConfigurationSection commands = description.getConfigurationSection("commands");
		for (String label : commands == null ? new ArrayList<String>() : commands.getKeys(false)) {
			server.commands.put(label.toLowerCase(), new PluginCommand(plugin));
		}
		plugin.onEnable();
		return plugin;
	}

	public void registerEvents(Listener listener, JavaPlugin plugin) {
		for (Method method : listener.getClass().getMethods()) {
			if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes().length == 1) {
				handlers.add(new Object[] { listener, method });
			}
		}
	}

	// An exception in a handler is printed and the other handlers still run.
	public void callEvent(Object event) {
		for (Object[] handler : handlers) {
			Method method = (Method) handler[1];
			if (method.getParameterTypes()[0].isInstance(event)) {
				try {
					method.invoke(handler[0], event);
				} catch (InvocationTargetException e) {
					e.getCause().printStackTrace(server.out);
				} catch (IllegalAccessException e) {
					throw new IllegalStateException(e);
				}
			}
		}
	}
}
