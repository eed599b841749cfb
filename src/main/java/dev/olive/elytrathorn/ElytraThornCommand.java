/*
 * Handles the admin command and its tab completion: senders without elytrathorn.admin get only a
 * refusal, and the rest are dispatched on the first argument to the plugin's status, toggle or
 * reload methods. Each reply is fetched by key through plugin.message, with a default text.
 */
package dev.olive.elytrathorn;

import java.util.List;
import java.util.Locale;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;

/**
 * /elytrathorn status, toggle and reload, for holders of elytrathorn.admin.
 */
public final class ElytraThornCommand implements CommandExecutor, TabCompleter {

    private final ElytraThorn plugin;

    public ElytraThornCommand(ElytraThorn plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!sender.hasPermission("elytrathorn.admin")) {
            sender.sendMessage(plugin.message("no-permission", "&cNo permission."));
            return true;
        }
        // No arguments means status. The first argument is lowercased with Locale.ROOT, so Toggle
        // matches toggle on any server locale, and later arguments are ignored.
        switch (args.length == 0 ? "status" : args[0].toLowerCase(Locale.ROOT)) {
            case "status" -> plugin.describeStatus().forEach(sender::sendMessage);
            // A true result from toggle picks the armed reply and false picks the disabled one.
            case "toggle" -> sender.sendMessage(plugin.toggle()
                    ? plugin.message("armed", "&aArmed.")
                    : plugin.message("disabled", "&cDisabled."));
            case "reload" -> {
                plugin.reload();
                sender.sendMessage(plugin.message("reloaded", "&aReloaded."));
            }
            default -> sender.sendMessage(plugin.message("usage", "&cUsage: /elytrathorn <status|toggle|reload>"));
        }
        // Returns true in every case, so Bukkit never adds the plugin.yml usage text; unknown
        // subcommands get the usage reply instead.
        return true;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        // Only the first argument completes, by prefix: T lowercases to t and gives [toggle], and
        // an empty argument gives all three.
        return args.length != 1 ? List.of() : List.of("status", "toggle", "reload").stream()
                .filter(name -> name.startsWith(args[0].toLowerCase(Locale.ROOT))).toList();
    }
}
