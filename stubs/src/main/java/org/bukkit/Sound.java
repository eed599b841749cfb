// Stand-in for Bukkit's Sound.
package org.bukkit;

public enum Sound {
    ENTITY_LIGHTNING_BOLT_THUNDER
}
