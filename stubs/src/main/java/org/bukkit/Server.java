// Stand-in for Bukkit's Server, plugin manager and scheduler.
package org.bukkit;

import java.io.File;
import java.util.*;

import dev.olive.elytrathorn.ElytraThorn;
import org.apache.commons.lang3.function.Failable;
import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitTask;

public class Server {

    public final Command command = new Command();
    private final List<Player> players = new ArrayList<>();
    private final List<Listener> listeners = new ArrayList<>();
    private final List<Runnable> timers = new ArrayList<>();
    private long ticks;

    public static void main(String[] args) {
        Server server = new Server();
        ElytraThorn plugin = new ElytraThorn();
        server.enable(plugin, new File("target/ElytraThorn"));
        new Player(server, "Steve", Material.ELYTRA);
        server.tick(20);
        Player admin = new Player(server, "Admin", null, "elytrathorn.admin");
        server.command.executor.onCommand(admin, server.command, "elytrathorn", args);
        plugin.onDisable();
    }

    public void enable(JavaPlugin plugin, File dataFolder) {
        plugin.server = this;
        plugin.configFile = new File(dataFolder, "config.yml");
        plugin.onEnable();
    }

    public List<Player> getOnlinePlayers() { return players; }
    public Server getPluginManager() { return this; }
    public Server getScheduler() { return this; }
    public void registerEvents(Listener listener, JavaPlugin plugin) { listeners.add(listener); }

    public void callEvent(Object event) {
        // Unlike Bukkit, every @EventHandler method of every listener gets each event, whatever
        // its parameter type.
        listeners.forEach(listener -> Arrays.stream(listener.getClass().getMethods())
                .filter(method -> method.isAnnotationPresent(EventHandler.class))
                .forEach(method -> Failable.run(() -> method.invoke(listener, event))));
    }

    public BukkitTask runTaskTimer(JavaPlugin plugin, Runnable task, long delay, long period) {
        // A delay of 0 never fires here, because tick raises ticks before running timers; Bukkit
        // runs it on the next tick.
        long[] next = {ticks + delay};
        Runnable timer = () -> {
            if (ticks == next[0]) {
                next[0] += period;
                task.run();
            }
        };
        timers.add(timer);
        return () -> timers.remove(timer);
    }

    public void tick(int count) {
        for (int i = 0; i < count; i++) {
            ticks++;
            new ArrayList<>(timers).forEach(Runnable::run);
        }
    }
}
