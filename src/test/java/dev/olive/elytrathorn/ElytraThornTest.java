/*
 * Drives the plugin through the stub server, with a fresh server, players and temporary data
 * folder for each test. One test checks that the timed sweep kills only exposed elytra wearers;
 * the other checks that the command refuses, dispatches, persists state and completes.
 */
package dev.olive.elytrathorn;

import static org.junit.Assert.*;

import java.util.List;

import org.bukkit.*;
import org.bukkit.entity.Player;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

public class ElytraThornTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final Server server = new Server();
    private final Player admin = new Player(server, "Admin", Material.DIAMOND_CHESTPLATE, "elytrathorn.admin");
    private final Player flyer = new Player(server, "Flyer", Material.ELYTRA);

    @Before
    public void enable() {
        server.enable(new ElytraThorn(), folder.getRoot());
    }

    private void run(Player sender, String... args) {
        server.command.executor.onCommand(sender, server.command, "", args);
    }

    @Test
    public void sweepKillsExposedWearersWithTheDeathMessage() {
        Player bypass = new Player(server, "Bypass", Material.ELYTRA, "elytrathorn.bypass");
        // Flyer is alive after four ticks and dead after the fifth, so the first sweep runs on
        // tick 5.
        server.tick(4);
        assertFalse(flyer.isDead());
        server.tick(1);
        // Other dies outside the sweep, so the listener leaves the stub's default Other died text.
        new Player(server, "Other", null).setHealth(0);
        assertEquals(List.of(true, false, false), List.of(flyer.isDead(), bypass.isDead(), admin.isDead()));
        assertEquals(List.of("\u00A77Thorns took a flyer.", "Other died"), admin.messages);
    }

    @Test
    public void commandRefusesTogglesAndCompletes() {
        run(flyer, "toggle");
        run(admin, "fly");
        run(admin, "Toggle");
        run(admin, "reload");
        run(admin);
        // Had the sweep run, flyer's own death broadcast would join its messages, so the single
        // refusal shows the sweep stayed off.
        server.tick(9);
        assertEquals(List.of("\u00A78[\u00A7cElytraThorn\u00A78] \u00A7cNo permission."), flyer.messages);
        assertTrue(admin.messages.get(0).endsWith("reload>"));
        // Index 3 is the first status line, after the usage, toggle and reload replies, so the
        // toggled-off state survived the reload.
        assertTrue(admin.messages.get(3).endsWith("Enabled: \u00A7cno"));
        assertEquals(List.of("toggle"), server.command.completer.onTabComplete(admin, server.command, "", new String[] {"T"}));
    }
}
