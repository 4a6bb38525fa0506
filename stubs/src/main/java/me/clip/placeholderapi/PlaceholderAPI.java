// Stand-in for PlaceholderAPI: fills %server_online% and %server_date_<date pattern>%.
package me.clip.placeholderapi;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class PlaceholderAPI {

    /**
     * This ignores player and fills only two placeholders, unlike PlaceholderAPI, which uses its
     * installed expansions.
     */
    public static String setPlaceholders(Player player, String text) {
        Matcher date = Pattern.compile("%server_date_([^%]+)%").matcher(text);
        while (date.find()) {
            text = text.replace(date.group(), new SimpleDateFormat(date.group(1)).format(new Date()));
        }
        return text.replace("%server_online%", String.valueOf(Bukkit.getOnlinePlayers().size()));
    }

}
