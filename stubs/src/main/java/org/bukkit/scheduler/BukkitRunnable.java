// Stand-in for the Bukkit API's task, with the stand-in server's scheduler.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable {

    private static final List<BukkitRunnable> tasks = new ArrayList<>();

    private long ticksLeft;
    private long period;

    public void runTaskTimerAsynchronously(JavaPlugin plugin, long delay, long period) {
        this.ticksLeft = delay;
        this.period = period;
        tasks.add(this);
    }

    // Each run has its own thread, off the tick loop.
    public static void runTicks(long ticks) {
        // Ticks run without pause; a Bukkit server ticks every 50 ms.
        while (ticks-- > 0) {
            for (BukkitRunnable task : tasks) {
                if (--task.ticksLeft <= 0) {
                    task.ticksLeft = task.period;
                    new Thread(task).start();
                }
            }
        }
    }

}
