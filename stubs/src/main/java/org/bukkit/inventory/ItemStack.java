// Stand-in for Bukkit's ItemStack.
package org.bukkit.inventory;

public record ItemStack(org.bukkit.Material getType) {
}
