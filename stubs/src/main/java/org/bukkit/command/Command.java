// Stand-in of the Bukkit server API, written for this project: a command, as its executor receives it.
package org.bukkit.command;

public class Command {
}
