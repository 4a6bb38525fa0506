/*
 * Loads the plugin's YAML configuration into typed fields. Default credentials and two sample
 * messages are registered and saved first, then each top-level key is copied by reflection into
 * the private field of the same name. Call load before any getter, because every value field stays
 * null until then.
 */
package me.telnofen.servertweet;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.configuration.MemorySection;
import org.bukkit.configuration.file.FileConfiguration;

public class Config {

    /**
     * Supplies the Bukkit configuration and saveConfig; set once in the constructor.
     */
    private ServerTweet main;

    private FileConfiguration configuration;

    // Config values

    private String consumerKey;
    private String consumerSecret;
    private String accessToken;
    private String accessTokenSecret;
    /**
     * Each map describes one scheduled message with message, delay and broadcast entries, as in
     * the defaults.
     */
    private ArrayList<Map<String, Object>> messages;

    public Config(ServerTweet main) {
        this.main = main;
    }

    public FileConfiguration getConfiguration() {
        return configuration;
    }

    public String getConsumerKey() {
        return consumerKey;
    }

    public String getConsumerSecret() {
        return consumerSecret;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getAccessTokenSecret() {
        return accessTokenSecret;
    }

    public ArrayList<Map<String, Object>> getMessages() {
        return messages;
    }

    /**
     * Only keys that match a field declared in this class are stored; any other key throws
     * NoSuchFieldException, which is printed before the loop moves on to the next key.
     */
    public void load() {
        // Add defaults, and save the file to config.yml
        addDefaults();
        // Get all the keys of the configuration.
        for (String key : configuration.getKeys(false)) {
            try {
                // Get the private field with the name of the key
                Field f = this.getClass().getDeclaredField(key);
                // Make the private field accessible
                f.setAccessible(true);
                // Get the value of the configuration that corresponds to the key
                Object o = configuration.get(key);
                // If the value is a map/section
                if (o instanceof MemorySection) {
                    // A section is stored as the list of maps under that key rather than as the
                    // section object.
                    f.set(this, configuration.getMapList(key));
                } else {
                    f.set(this, o);
                }
            }
            catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            }
        }
    }

    private void addDefaults() {
        configuration = main.getConfig();
        // copyDefaults writes the defaults below for keys the file lacks, so a first run saves a
        // complete template.
        configuration.options().copyDefaults(true);
        configuration.addDefault("consumerKey", "");
        configuration.addDefault("consumerSecret", "");
        configuration.addDefault("accessToken", "");
        configuration.addDefault("accessTokenSecret", "");
        HashMap<String, Object> defaultMessage = new HashMap<>();
        defaultMessage.put("message", "Hello World!");
        // Delays are Bukkit ticks: 4000 ticks is about 200 seconds at the nominal 20 ticks per
        // second.
        defaultMessage.put("delay", 4000);
        defaultMessage.put("broadcast", false);
        HashMap<String, Object> defaultMessage2 = new HashMap<>();
        defaultMessage2.put("message", "[%server_date_h:mm a%] There are %server_online% players online!");
        defaultMessage2.put("delay", 2000);
        defaultMessage2.put("broadcast", true);
        ArrayList<Map<String, Object>> list = new ArrayList<>();
        list.add(defaultMessage);
        list.add(defaultMessage2);
        configuration.addDefault("messages", list);
        main.saveConfig();
    }

}
