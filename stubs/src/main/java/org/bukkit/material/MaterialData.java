// Stand-in of the Bukkit server API, written for this project: a material with its data value.
package org.bukkit.material;

import org.bukkit.Material;

public class MaterialData {
	private final byte data;

	public MaterialData(Material type, byte data) {
		this.data = data;
	}

	public byte getData() {
		return data;
	}
}
