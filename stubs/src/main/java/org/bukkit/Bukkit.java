// Stand-in for the Bukkit server. Arguments: TICKS [PLAYER...]; loads each jar in ./plugins/.
package org.bukkit;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Collection;

import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class Bukkit {

    private static final Collection<Player> onlinePlayers = new ArrayList<>();

    /**
     * This returns the mutable list itself, which callers may add to, whereas Bukkit's version
     * gives a read-only view.
     */
    public static Collection<Player> getOnlinePlayers() {
        return onlinePlayers;
    }

    public static void main(String[] args) throws Exception {
        for (int i = 1; i < args.length; i++) {
            String name = args[i];
            onlinePlayers.add(message -> System.out.println("[" + name + "] " + message));
        }
        File plugins = new File("plugins");
        for (File jar : plugins.listFiles((folder, file) -> file.endsWith(".jar"))) {
            JavaPlugin.load(new URLClassLoader(new URL[] {jar.toURI().toURL()}, Bukkit.class.getClassLoader()), plugins);
        }
        BukkitRunnable.runTicks(Long.parseLong(args[0]));
    }

}
