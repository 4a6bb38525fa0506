/*
 * Posts configured messages to Twitter on repeating timers and can echo them in chat. On enable it
 * loads Config and stops early when no access token is set. Otherwise it builds one twitter4j
 * client from the four OAuth values and schedules one asynchronous task per message map, all
 * sharing that client.
 */
package me.telnofen.servertweet;

import java.util.Map;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.conf.ConfigurationBuilder;

public class ServerTweet extends JavaPlugin{

    private Twitter twitter;
    private Config config;

    public void onEnable() {
        config = new Config(this);
        config.load();
        // An empty token, the default that Config writes, means no credentials yet; returning
        // leaves twitter null and schedules no tasks.
        if(config.getAccessToken().equals("")) {
            getLogger().info("Please follow the instructions on the Spigot page now!");
            return;
        }
        // build a configuration from the config
        ConfigurationBuilder builder = new ConfigurationBuilder()
                .setOAuthConsumerKey(config.getConsumerKey())
                .setOAuthConsumerSecret(config.getConsumerSecret())
                .setOAuthAccessToken(config.getAccessToken())
                .setOAuthAccessTokenSecret(config.getAccessTokenSecret());
        twitter = new TwitterFactory(builder.build()).getInstance();

        // We schedule a BukkitRunnable for running a task repeatedly.
        for (Map<String, Object> map : config.getMessages()) {
            String message = (String) map.get("message");
            Integer delay = (Integer) map.get("delay");
            Boolean broadcast = (Boolean) map.get("broadcast");
            new BukkitRunnable() {
                @Override
                public void run() {
                    try {
                        // We set the placeholders, without a player.
                        String realMessage = PlaceholderAPI.setPlaceholders(null, message);
                        // We update the status.
                        twitter.updateStatus(realMessage);
                        // Reached only after updateStatus succeeds, so a TwitterException also
                        // skips the chat broadcast for that run.
                        if (broadcast) {
                            // Sends the message to every player online.
                            for (Player p : Bukkit.getOnlinePlayers()) {
                                p.sendMessage(realMessage);
                            }
                        }
                    } catch (TwitterException e) {
                        e.printStackTrace();
                    }
                }
            }.runTaskTimerAsynchronously(this, delay, delay);
            // Runs with the delay.
        }
    }

}
