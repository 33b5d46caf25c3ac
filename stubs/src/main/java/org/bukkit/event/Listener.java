// Stand-in of the Bukkit server API, written for this project.
package org.bukkit.event;

public interface Listener {
}
