/*
 * Checks how the mod loads and saves its JSON config file and what its levelzfixes command does,
 * against the shared server from Game. startWithConfigFile resets the file, reruns every "main"
 * entrypoint's onInitialize and returns the live LevelZFixes.CONFIG, so each test sees the config
 * a fresh start would produce. restoreDefaults runs the same path with no file after every test,
 * so values set here do not leak into later tests. Command outcomes are read from the return code
 * and from the texts collected in a player's or the console's list.
 */
package ch.renrivex.levelzfixes;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ch.renrivex.levelzfixes.config.LevelZFixesConfig;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_124;
import net.minecraft.class_1299;
import net.minecraft.class_1536;
import net.minecraft.class_2168;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_5250;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ConfigAndCommandsTest {
    private final MinecraftServer server = Game.SERVER;

    /** The mod starts again with the file holding the content, or with no file when it is null. */
    private static LevelZFixesConfig startWithConfigFile(String content) throws Exception {
        // Deleting first makes the null case mean no file at all, rather than whatever an earlier
        // test left behind.
        Files.deleteIfExists(Game.CONFIG_FILE);
        if (content != null) Files.writeString(Game.CONFIG_FILE, content);
        // Rerunning the entrypoints reads the file the same way as at game start.
        FabricLoader.getInstance().getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
        return LevelZFixes.CONFIG;
    }

    @AfterEach
    void restoreDefaults() throws Exception {
        startWithConfigFile(null);
    }

    @Test
    void missingConfigFileIsWrittenWithDefaultsAsPrettyJson() throws Exception {
        startWithConfigFile(null);
        String written = Files.readString(Game.CONFIG_FILE);
        // The newline and two-space indent check that the file is pretty-printed, not only that
        // the value is present.
        assertTrue(written.contains("\n  \"freeKills\": 20,\n"), written);
        assertTrue(written.contains("\"debugMode\": false"), written);
    }

    @Test
    void valuesInAnExistingFileAreUsedAndTheRestDefault() throws Exception {
        LevelZFixesConfig config = startWithConfigFile("{\"freeKills\": 5, \"debugMode\": true}");
        assertEquals(5, config.freeKills);
        assertTrue(config.debugMode);
        // Keys missing from the file keep their defaults, here cutoff 20 and clericXpBottlePrice
        // 64.
        assertEquals(20, config.cutoff);
        assertEquals(64, config.clericXpBottlePrice);
    }

    @Test
    void emptyFileIsRewrittenAndBrokenFileKeptWhileDefaultsAreUsed() throws Exception {
        assertEquals(20, startWithConfigFile("").freeKills);
        // An empty file is treated like a missing one and rewritten with defaults.
        assertTrue(Files.readString(Game.CONFIG_FILE).contains("\"freeKills\": 20"));
        assertEquals(20, startWithConfigFile("{\"freeKills\": 5,, }").freeKills);
        // Unparseable JSON falls back to defaults but leaves the file exactly as it was, so the
        // user's text is not overwritten.
        assertEquals("{\"freeKills\": 5,, }", Files.readString(Game.CONFIG_FILE));
    }

    @Test
    void debugOnAndOffAreSetSavedAndConfirmed() throws Exception {
        // Permission level 2 is enough to run the command.
        class_3222 op = server.join("Op", 2);
        assertEquals(1, server.runCommand(op.getCommandSource(), "levelzfixes debug on"));
        assertTrue(LevelZFixes.CONFIG.debugMode);
        assertTrue(Files.readString(Game.CONFIG_FILE).contains("\"debugMode\": true"));
        assertEquals(1, server.runCommand(op.getCommandSource(), "levelzfixes debug off"));
        assertFalse(LevelZFixes.CONFIG.debugMode);
        assertTrue(Files.readString(Game.CONFIG_FILE).contains("\"debugMode\": false"));
        // Each toggle confirms itself in chat: the enable message has field_1060 formatting and
        // the disable message has field_1054.
        assertEquals(List.of("LevelZ Fixes debug mode enabled", "LevelZ Fixes debug mode disabled"), Game.strings(op.chat));
        assertEquals(class_124.field_1060, ((class_5250) op.chat.get(0)).getFormatting());
        assertEquals(class_124.field_1054, ((class_5250) op.chat.get(1)).getFormatting());
    }

    @Test
    void sourceBelowLevelTwoCannotRunTheCommand() {
        class_3222 player = server.join("Guest", 1);
        // At level 1 the command is not offered at all: the run returns 0, the parser's
        // unknown-command text appears, and debugMode is untouched.
        assertEquals(0, server.runCommand(player.getCommandSource(), "levelzfixes debug on"));
        assertFalse(LevelZFixes.CONFIG.debugMode);
        assertTrue(Game.strings(player.chat).get(0).startsWith("Unknown or incomplete command"));
    }

    @Test
    void statusReportsThePlayersOwnLimiters() {
        class_3222 player = server.join("Farmer", 4);
        // Position (1, 64, 2) is what later shows as the fishing anchor.
        player.setPosition(player.method_37908(), 1, 64, 2);
        server.runCommand(player.getCommandSource(), "levelzfixes status");
        assertTrue(Game.strings(player.chat).contains("No anchor set (haven't fished yet)"));
        player.chat.clear();

        Game.kill(player, class_1299.SKELETON);
        for (int i = 0; i < 3; i++) {
            Game.kill(player, class_1299.ZOMBIE);
        }
        // The bobber sits at (1, 63, 5), yet the expected anchor is the player's position, not the
        // bobber's.
        new class_1536(player).method_6949(new class_2338(1, 63, 5));
        assertEquals(1, server.runCommand(player.getCommandSource(), "levelzfixes status"));
        // One skeleton and three zombies give 4 global kills, with zombie listed first. Both
        // counts are within freeKills, so drops stay at 100%. No ticks have passed, so the session
        // still shows the full 300 s.
        assertEquals(List.of(
                "=== MobFarmLimiter Status ===",
                "AFK: no",
                "Global kills: 4/100",
                "Per-type:",
                "  minecraft:zombie: 3 kills, drop=100%",
                "  minecraft:skeleton: 1 kills, drop=100%",
                "Config: freeKills=20 cutoff=20 decayInterval=60s/kill afkDist=3.0b",
                "=== FishingLimiter Status ===",
                "Enabled: true",
                "Anchor: [1.0, 64.0, 2.0] in minecraft:overworld",
                "Session: 300s remaining",
                "Config: timeout=300s radius=10.0b"), Game.strings(player.chat));
    }

    @Test
    void statusFromTheConsoleIsAnError() {
        List<class_2561> console = new ArrayList<>();
        // A source with no entity, even at permission 4, gets 0 and an error text in field_1061
        // formatting.
        assertEquals(0, server.runCommand(new class_2168(console::add, null, 4), "levelzfixes status"));
        assertEquals(List.of("Must be run as a player"), Game.strings(console));
        assertEquals(class_124.field_1061, ((class_5250) console.get(0)).getFormatting());
    }
}
