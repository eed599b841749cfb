// Stand-in for Bukkit's FileConfiguration.
package org.bukkit.configuration.file;

import java.util.List;

import org.apache.commons.configuration2.YAMLConfiguration;

public class FileConfiguration extends YAMLConfiguration {

    /**
     * A missing path gives the immutable List.of(), unlike Bukkit, which returns a new mutable
     * list.
     */
    public List<String> getStringList(String path) { return getList(String.class, path, List.of()); }

    public void set(String path, Object value) { setProperty(path, value); }
}
