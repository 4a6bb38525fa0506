// Stand-in for the Bukkit API's plug-in base class, and the stand-in server's plug-in loader.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.configuration.file.FileConfiguration;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin {

    private String name;
    private FileConfiguration config;

    public void onEnable() {
    }

    // Enables the plug-in whose plugin.yml loader holds.
    public static void load(ClassLoader loader, File pluginsFolder) throws Exception {
        Map<String, String> description = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
        JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.get("main")).newInstance();
        plugin.name = description.get("name");
        plugin.config = new FileConfiguration(new File(pluginsFolder, plugin.name + "/config.yml"));
        plugin.onEnable();
    }

    public FileConfiguration getConfig() {
        return config;
    }

    public void saveConfig() {
        try {
            config.save();
        } catch (IOException e) {
            getLogger().severe(e.toString());
        }
    }

    /**
     * This is a plain named java.util.logging logger, not Bukkit's PluginLogger, which prefixes
     * records with the plug-in name.
     */
    public Logger getLogger() {
        return Logger.getLogger(name);
    }

}
