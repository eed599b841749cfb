// Stand-in for Bukkit's Material.
package org.bukkit;

public enum Material {
    ELYTRA, DIAMOND_CHESTPLATE
}
