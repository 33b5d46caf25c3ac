// Stand-in of the Bukkit server API, written for this project: delayed tasks, run as the ticks pass.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
	private final List<Object[]> tasks = new ArrayList<Object[]>();
	private long tick;

	public int scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task, long delay) {
		tasks.add(new Object[] { task, tick + delay });
		return tasks.size();
	}

	// Lets the ticks pass one by one and runs each task once when it is due.
	public void runTicks(int ticks) {
		for (int i = 0; i < ticks; i++) {
			tick++;
			for (Object[] task : new ArrayList<Object[]>(tasks)) {
				if ((Long) task[1] <= tick) {
					tasks.remove(task);
					((Runnable) task[0]).run();
				}
			}
		}
	}
}
