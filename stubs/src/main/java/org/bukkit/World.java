// Stand-in for Bukkit's World.
package org.bukkit;

public record World(String getName) {

    public void strikeLightningEffect(Location location) {
        System.out.println("Lightning struck in " + getName);
    }
}
