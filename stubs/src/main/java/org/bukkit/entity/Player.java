// Stand-in for Bukkit's Player; a new one joins the server.
package org.bukkit.entity;

import java.util.*;

import org.bukkit.*;
import org.bukkit.command.CommandSender;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.inventory.*;

public class Player implements CommandSender {

    public final List<String> messages = new ArrayList<>();
    private final PlayerInventory inventory = new PlayerInventory();
    private final Server server;
    private final String name;
    private final List<String> permissions;
    private double health = 20;

    public Player(Server server, String name, Material chestplate, String... permissions) {
        this.server = server;
        this.name = name;
        this.permissions = List.of(permissions);
        inventory.setChestplate(new ItemStack(chestplate));
        server.getOnlinePlayers().add(this);
    }

    public void sendMessage(String message) {
        messages.add(message);
        System.out.println("[" + name + "] " + message);
    }

    public boolean hasPermission(String permission) { return permissions.contains(permission); }
    public UUID getUniqueId() { return UUID.nameUUIDFromBytes(name.getBytes()); }
    public boolean isOnline() { return server.getOnlinePlayers().contains(this); }
    public boolean isDead() { return health <= 0; }
    /**
     * Fixed SURVIVAL here; Bukkit reports the current mode.
     */
    public GameMode getGameMode() { return GameMode.SURVIVAL; }
    public World getWorld() { return new World("world"); }
    public Location getLocation() { return new Location(); }
    public PlayerInventory getInventory() { return inventory; }
    /**
     * Silent here; Bukkit plays it to the player.
     */
    public void playSound(Location location, Sound sound, float volume, float pitch) { }
    public void damage(double amount) { setHealth(health - amount); }

    /**
     * Takes any value here; Bukkit throws below zero or above max health.
     */
    public void setHealth(double health) {
        boolean dies = !isDead() && health <= 0;
        this.health = health;
        if (dies) {
            PlayerDeathEvent event = new PlayerDeathEvent(this, name + " died");
            server.callEvent(event);
            server.getOnlinePlayers().forEach(player -> player.sendMessage(event.getDeathMessage()));
        }
    }
}
