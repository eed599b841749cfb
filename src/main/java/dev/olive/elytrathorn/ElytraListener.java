/*
 * Handles each player death: when the plugin's consumePendingDeath call for the dead player's UUID
 * returns true and the configured message is non-empty, that message replaces the event's own.
 */
package dev.olive.elytrathorn;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;

/**
 * Gives the deaths that ElytraThorn caused the configured death message.
 */
public final class ElytraListener implements Listener {

    private final ElytraThorn plugin;

    public ElytraListener(ElytraThorn plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onPlayerDeath(PlayerDeathEvent event) {
        // consumePendingDeath is called on every death, even when the configured message is empty.
        if (plugin.consumePendingDeath(event.getEntity().getUniqueId()) && !plugin.getDeathMessage().isEmpty()) {
            event.setDeathMessage(plugin.getDeathMessage());
        }
    }
}
