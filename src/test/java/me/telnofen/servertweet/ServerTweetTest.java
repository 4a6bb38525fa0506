package me.telnofen.servertweet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.List;
import java.util.Vector;
import java.util.logging.ConsoleHandler;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import stub.twitter.TwitterServer;

public class ServerTweetTest {

    @Rule
    public TemporaryFolder plugins = new TemporaryFolder();

    // What the plug-in prints and logs.
    private final ByteArrayOutputStream err = new ByteArrayOutputStream();

    {
        // JUnit builds a fresh instance for each test, so each test gets its own empty buffer and
        // its assertions search only its own output.
        System.setErr(new PrintStream(err, true));
    }

    // Enables the plug-in on config.yml holding yaml, if given.
    private String enable(String yaml) throws Exception {
        Path config = plugins.getRoot().toPath().resolve("ServerTweet/config.yml");
        if (yaml != null) {
            Files.createDirectories(config.getParent());
            Files.write(config, yaml.getBytes("UTF-8"));
        }
        JavaPlugin.load(getClass().getClassLoader(), plugins.getRoot());
        // The file is read after enabling, so the test sees what the plug-in saved rather than
        // only what it wrote here.
        return new String(Files.readAllBytes(config), "UTF-8");
    }

    @Test
    public void firstStartWritesDefaultsAndLogsInstructions() throws Exception {
        // The console handler writes to the captured standard error, so the plug-in's log lines
        // become searchable.
        Logger.getLogger("ServerTweet").addHandler(new ConsoleHandler());
        String written = enable(null);
        assertTrue(written.contains("accessToken: ''") && written.contains("message: Hello World!"));
        assertTrue(err.toString().contains("Please follow the instructions"));
    }

    @Test(timeout = 20000)
    public void tweetsEachMessageOnItsScheduleAndSurvivesAFailedTweet() throws Exception {
        // Port 0 lets the system pick a free port, which is read back on the next line.
        TwitterServer twitter = new TwitterServer(0);
        int port = twitter.server.getAddress().getPort();
        System.setProperty("twitter4j.restBaseURL", "http://localhost:" + port + "/1.1/");
        List<String> heard = new Vector<>();
        // There are two fake players sharing one list, so each broadcast adds two entries and
        // %server_online% reads 2.
        Bukkit.getOnlinePlayers().add(heard::add);
        Bukkit.getOnlinePlayers().add(heard::add);
        enable("unknownKey: 1\nconsumerKey: a\nconsumerSecret: b\naccessToken: c\naccessTokenSecret: d\nmessages:\n"
                + "- {message: Hi, delay: 3, broadcast: false}\n"
                + "- {message: '%server_online% online', delay: 5, broadcast: true}\n");
        assertTrue(err.toString().contains("NoSuchFieldException: unknownKey"));
        // Taking the delays as tick periods, a delay of 3 fires at ticks 3, 6 and 9 and a delay of
        // 5 fires at ticks 5 and 10 over 10 ticks. That gives three Hi tweets and two online
        // tweets, and only the online tweets are broadcast.
        BukkitRunnable.runTicks(10);
        while (twitter.timeline.size() < 5 || heard.size() < 4) {
            Thread.sleep(10);
        }
        // Tasks post from separate threads in any order, so the timeline is sorted before it is
        // compared.
        Collections.sort(twitter.timeline);
        assertEquals("[2 online, 2 online, Hi, Hi, Hi]", twitter.timeline.toString());
        assertEquals("[2 online, 2 online, 2 online, 2 online]", heard.toString());

        // A silent service holds up no tick; once closed, each post fails, is printed and not broadcast.
        twitter.server.stop(0);
        try (ServerSocket silent = new ServerSocket(port)) {
            BukkitRunnable.runTicks(10);
        }
        // Ten more ticks fire five posts again, so five failures split the text into six pieces.
        while (err.toString().split("TwitterException\\{").length < 6) {
            Thread.sleep(10);
        }
        // This still equals the four messages heard earlier, so no failed tweet reached a player.
        assertEquals(4, heard.size());
    }

}
