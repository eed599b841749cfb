// Stand-in for Bukkit's ChatColor.
package org.bukkit;

public enum ChatColor {
    GREEN, RED, GRAY, WHITE;

    public String toString() { return "\u00A7" + "ac7f".charAt(ordinal()); }

    public static String translateAlternateColorCodes(char altColorChar, String text) {
        // Unlike Bukkit, skips uppercase codes.
        return text.replaceAll("\\Q" + altColorChar + "\\E(?=[0-9a-fk-or])", "\u00A7");
    }
}
