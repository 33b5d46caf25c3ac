// Stand-in of the Bukkit server API, written for this project: a configuration that saves itself as YAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration extends ConfigurationSection {
	public FileConfiguration() {
		super(new LinkedHashMap<String, Object>());
	}

	public void save(File file) throws IOException {
		file.getParentFile().mkdirs();
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		Writer writer = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
		try {
			new Yaml(options).dump(map, writer);
		} finally {
			writer.close();
		}
	}

	// Keys of every depth are taken as text, as YAML may read them as numbers.
	static Map<String, Object> textKeys(Map<?, ?> raw) {
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		for (Map.Entry<?, ?> entry : raw.entrySet()) {
			Object value = entry.getValue();
			map.put(String.valueOf(entry.getKey()), value instanceof Map ? textKeys((Map<?, ?>) value) : value);
		}
		return map;
	}
}
