// Stand-in for Bukkit's JavaPlugin.
package org.bukkit.plugin.java;

import java.io.File;
import java.nio.file.Files;
import java.util.logging.Logger;

import org.apache.commons.configuration2.io.FileHandler;
import org.apache.commons.lang3.function.Failable;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;

public abstract class JavaPlugin {

    public Server server;
    public File configFile;
    private FileConfiguration config;

    public abstract void onEnable();

    public abstract void onDisable();

    public Server getServer() { return server; }

    public Logger getLogger() { return Logger.getLogger(getClass().getName()); }

    /**
     * Ignores the name and returns the single stub command; Bukkit returns null for unregistered
     * names.
     */
    public Command getCommand(String name) { return server.command; }

    public FileConfiguration getConfig() {
        if (config == null) {
            config = new FileConfiguration();
            Failable.run(() -> new FileHandler(config).load(configFile));
        }
        return config;
    }

    public void saveDefaultConfig() {
        if (!configFile.exists()) {
            configFile.getParentFile().mkdirs();
            Failable.run(() -> Files.copy(getClass().getResourceAsStream("/config.yml"), configFile.toPath()));
        }
    }

    public void reloadConfig() { config = null; }

    public void saveConfig() {
        Failable.run(() -> new FileHandler(getConfig()).save(configFile));
    }
}
