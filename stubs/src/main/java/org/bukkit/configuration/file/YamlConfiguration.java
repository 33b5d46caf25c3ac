// Stand-in of the Bukkit server API, written for this project: reads YAML into a configuration.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {
	// A missing file gives an empty configuration.
	public static YamlConfiguration loadConfiguration(File file) {
		try {
			return file.exists() ? load(new FileInputStream(file)) : new YamlConfiguration();
		} catch (IOException e) {
			throw new IllegalArgumentException("Cannot load " + file, e);
		}
	}

	public static YamlConfiguration load(InputStream in) throws IOException {
		YamlConfiguration config = new YamlConfiguration();
		try {
			Object data = new Yaml().load(new InputStreamReader(in, "UTF-8"));
			if (data instanceof Map) {
				config.map = textKeys((Map<?, ?>) data);
			}
		} finally {
			in.close();
		}
		return config;
	}
}
