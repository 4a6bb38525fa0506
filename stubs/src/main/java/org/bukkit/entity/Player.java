// Stand-in for the Bukkit API's online player.
package org.bukkit.entity;

public interface Player {

    void sendMessage(String message);

}
