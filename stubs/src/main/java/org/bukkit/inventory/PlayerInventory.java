// Stand-in for Bukkit's PlayerInventory.
package org.bukkit.inventory;

/**
 * This is a concrete class holding only the chestplate slot, unlike Bukkit's PlayerInventory
 * interface.
 */
public class PlayerInventory {

    private ItemStack chestplate;

    public ItemStack getChestplate() { return chestplate; }

    public void setChestplate(ItemStack chestplate) { this.chestplate = chestplate; }
}
