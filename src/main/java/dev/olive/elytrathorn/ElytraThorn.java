/*
 * Reads the plugin config into fields, then runs a repeating scheduler task that passes each
 * online player to punish, which asks shouldKill and, on a yes, applies the configured effects and
 * kills the player. Just before the kill, punish records the player's UUID in a shared set;
 * consumePendingDeath removes an entry and reports whether it was there, so other code can tell
 * these deaths from others. reload and toggle change fields the running task reads, and reload
 * restarts the task so a new interval takes effect.
 */
package dev.olive.elytrathorn;

import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;

import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitTask;

/**
 * ElytraThorn
 *
 * <p>
 * Every N ticks (default: 5) the plugin walks every online player and
 * checks their chestplate slot. If the item is an elytra, and the player
 * is not exempted by the bypass permission, creative/spectator mode or a
 * disabled world, the player is killed.
 * </p>
 */
public final class ElytraThorn extends JavaPlugin {

    /**
     * UUIDs of players killed by punish whose deaths have not yet been consumed; an entry is
     * dropped right away if the player survives the damage.
     */
    private final Set<UUID> pendingDeaths = new HashSet<>();
    private BukkitTask sweepTask;

    private boolean enabled;
    private long checkIntervalTicks;
    private boolean bypassTotem;
    private boolean removeElytra;
    private boolean strikeLightning;
    private boolean playSound;
    private boolean bypassPermission;
    private boolean exemptCreative;
    private boolean exemptSpectator;
    private Set<String> disabledWorlds;
    private String prefix;
    private String victimMessage;
    private String deathMessage;

    @Override
    public void onEnable() {
        saveDefaultConfig();
        loadSettings();
        getServer().getPluginManager().registerEvents(new ElytraListener(this), this);

        ElytraThornCommand command = new ElytraThornCommand(this);
        getCommand("elytrathorn").setExecutor(command);
        getCommand("elytrathorn").setTabCompleter(command);

        startSweep();
        getLogger().info("ElytraThorn is " + (enabled ? "armed" : "disabled") + ".");
    }

    @Override
    public void onDisable() {
        stopSweep();
        pendingDeaths.clear();
    }

    public void reload() {
        reloadConfig();
        loadSettings();
        startSweep();
    }

    private void loadSettings() {
        this.enabled = getConfig().getBoolean("enabled", true);
        // Clamped to at least one tick, so a zero or negative value such as -3 becomes 1 instead
        // of an invalid timer period.
        this.checkIntervalTicks = Math.max(1L, getConfig().getLong("check-interval-ticks", 5L));
        this.bypassTotem = getConfig().getBoolean("kill.bypass-totem", true);
        this.removeElytra = getConfig().getBoolean("kill.remove-elytra", false);
        this.strikeLightning = getConfig().getBoolean("kill.strike-lightning", false);
        this.playSound = getConfig().getBoolean("kill.play-sound", true);
        this.bypassPermission = getConfig().getBoolean("exemptions.bypass-permission", true);
        this.exemptCreative = getConfig().getBoolean("exemptions.creative", true);
        this.exemptSpectator = getConfig().getBoolean("exemptions.spectator", true);
        // A fresh set on every load, so worlds removed from the config stop being exempt after
        // reload; names are lowercased so that "World_Nether" in the config matches a world named
        // "world_nether".
        this.disabledWorlds = new HashSet<>();
        for (String worldName : getConfig().getStringList("exemptions.disabled-worlds")) {
            disabledWorlds.add(worldName.toLowerCase(Locale.ROOT));
        }
        this.prefix = color(getConfig().getString("messages.prefix", ""));
        this.victimMessage = color(getConfig().getString("messages.victim", ""));
        this.deathMessage = color(getConfig().getString("messages.death-message", ""));
    }

    public boolean isThornEnabled() {
        return enabled;
    }

    /**
     * Writes the new state back to the config file, because reload rereads enabled from the file
     * and would otherwise undo the toggle.
     */
    public boolean toggle() {
        this.enabled = !enabled;
        getConfig().set("enabled", enabled);
        saveConfig();
        return enabled;
    }

    public long getCheckIntervalTicks() {
        return checkIntervalTicks;
    }

    public String getPrefix() {
        return prefix;
    }

    /**
     * Reads messages.<path> from the config on each call, falling back to def, and prepends the
     * already colored prefix.
     */
    public String message(String path, String def) {
        return prefix + color(getConfig().getString("messages." + path, def));
    }

    public static String color(String input) {
        // Null becomes an empty string, so the message fields are never null and punish can test
        // them with isEmpty.
        return input == null ? "" : ChatColor.translateAlternateColorCodes('&', input);
    }

    private void startSweep() {
        // Cancels any running timer first, so a reload never leaves two sweeps running at once.
        stopSweep();
        this.sweepTask = getServer().getScheduler().runTaskTimer(this, () -> {
            // Disabling is checked on each run instead of cancelling the task, so toggle takes
            // effect without a restart.
            if (!enabled) {
                return;
            }
            for (Player player : getServer().getOnlinePlayers()) {
                punish(player);
            }
        }, checkIntervalTicks, checkIntervalTicks);
    }

    private void stopSweep() {
        if (sweepTask != null) {
            sweepTask.cancel();
            sweepTask = null;
        }
    }

    public boolean shouldKill(Player player) {
        // Every exemption returns false before the chest slot is inspected; only an elytra worn by
        // a player who passes all checks returns true.
        if (!enabled || player.isDead() || !player.isOnline()) {
            return false;
        }
        if (bypassPermission && player.hasPermission("elytrathorn.bypass")) {
            return false;
        }
        GameMode mode = player.getGameMode();
        if (mode == GameMode.CREATIVE && exemptCreative) {
            return false;
        }
        if (mode == GameMode.SPECTATOR && exemptSpectator) {
            return false;
        }
        if (disabledWorlds.contains(player.getWorld().getName().toLowerCase(Locale.ROOT))) {
            return false;
        }
        ItemStack chestplate = player.getInventory().getChestplate();
        return chestplate != null && chestplate.getType() == Material.ELYTRA;
    }

    public void punish(Player player) {
        if (!shouldKill(player)) {
            return;
        }
        if (removeElytra) {
            // Clears the slot before the kill, so the elytra is no longer in the inventory when
            // the player dies.
            player.getInventory().setChestplate(null);
        }
        if (strikeLightning) {
            player.getWorld().strikeLightningEffect(player.getLocation());
        }
        if (playSound) {
            player.playSound(player.getLocation(), Sound.ENTITY_LIGHTNING_BOLT_THUNDER, 1.0F, 1.0F);
        }
        if (!victimMessage.isEmpty()) {
            player.sendMessage(prefix + victimMessage);
        }
        // Recorded before the damage, so a death event fired during setHealth or damage can
        // already find the entry.
        pendingDeaths.add(player.getUniqueId());
        // Setting health to zero skips the damage path, where a totem could save the player; the
        // huge damage value below exceeds any health but still lets a totem or a cancelled event
        // prevent death.
        if (bypassTotem) {
            player.setHealth(0.0D);
        } else {
            player.damage(1.0E+9D);
        }
        // A player who survived loses the entry, so a later unrelated death is not taken for a
        // thorn kill.
        if (!player.isDead()) {
            pendingDeaths.remove(player.getUniqueId());
        }
    }

    /**
     * True at most once per recorded death, since the entry is removed as it is read.
     */
    public boolean consumePendingDeath(UUID uuid) {
        return pendingDeaths.remove(uuid);
    }

    public String getDeathMessage() {
        return deathMessage;
    }

    public List<String> describeStatus() {
        // Disabled worlds appear lowercased and in HashSet order, which is not the config order.
        return List.of(
                prefix + ChatColor.GRAY + "Enabled: "
                        + (enabled ? ChatColor.GREEN + "yes" : ChatColor.RED + "no"),
                prefix + ChatColor.GRAY + "Check interval: " + ChatColor.WHITE + checkIntervalTicks + " ticks",
                prefix + ChatColor.GRAY + "Bypass totem: " + ChatColor.WHITE + bypassTotem,
                prefix + ChatColor.GRAY + "Permission bypass: " + ChatColor.WHITE + bypassPermission,
                prefix + ChatColor.GRAY + "Disabled worlds: " + ChatColor.WHITE + (disabledWorlds.isEmpty()
                        ? "none"
                        : String.join(", ", disabledWorlds)));
    }
}
