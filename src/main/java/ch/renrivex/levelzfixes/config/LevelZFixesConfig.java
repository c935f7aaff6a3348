/*
 * Holds the mod's tunable settings as public fields that Gson reads from and writes to a
 * pretty-printed levelz-fixes.json in the Fabric config directory. load either returns the parsed
 * file or falls back to a default instance. It writes defaults to disk only when the file is
 * absent or parses to null. save serializes the current field values over the file.
 */
package ch.renrivex.levelzfixes.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import net.fabricmc.loader.api.FabricLoader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LevelZFixesConfig {
    private static final Logger LOGGER = LoggerFactory.getLogger(LevelZFixesConfig.class);
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final File CONFIG_FILE = FabricLoader.getInstance().getConfigDir().resolve("levelz-fixes.json").toFile();

    public int freeKills = 20;
    public int cutoff = 20;
    /**
     * At 20 ticks per second, 20*60 is 1200 ticks, and the 15-minute cap period below works out to
     * 18000 ticks.
     */
    public long typeDecayIntervalTicks = 20L * 60L;   // 60 seconds
    public int globalKillCap = 100;
    public long globalCapPeriodTicks = 20L * 60L * 15L; // 15 minutes
    public long afkCheckIntervalTicks = 20L * 60L;    // 60 seconds
    public double afkMinDistance = 3.0;
    public boolean limitFishingFarms = true;
    // 5 minutes
    public long fishingSessionTimeoutTicks = 20L * 60L * 5L;
    public double fishingAnchorResetRadius = 10.0;

    public boolean patchClericXpBottlePrice = true;
    public int clericXpBottlePrice = 64;

    public boolean debugMode = false;

    /**
     * If the file is missing or empty, defaults are returned and written back. If it fails to parse,
     * defaults are returned and the file is left as it is.
     */
    public static LevelZFixesConfig load() {
        if (CONFIG_FILE.exists()) {
            try (FileReader reader = new FileReader(CONFIG_FILE, StandardCharsets.UTF_8)) {
                // Fields missing from the JSON keep their initializer values, because Gson builds
                // the object through the implicit no-arg constructor.
                LevelZFixesConfig config = GSON.fromJson(reader, LevelZFixesConfig.class);
                if (config != null) {
                    return config;
                }
                LOGGER.warn("LevelZ Fixes config file is empty, using defaults");
            } catch (Exception e) {
                // Catches Exception rather than only IOException, so Gson's runtime syntax errors
                // also end up here.
                LOGGER.error("Failed to load LevelZ Fixes config: {}", e.getMessage());
                return new LevelZFixesConfig();
            }
        }
        LevelZFixesConfig config = new LevelZFixesConfig();
        config.save();
        return config;
    }

    public void save() {
        try {
            // The false return from mkdirs when the folders already exist is ignored. A real
            // failure surfaces as the FileWriter's IOException instead.
            CONFIG_FILE.getParentFile().mkdirs();
            try (FileWriter writer = new FileWriter(CONFIG_FILE, StandardCharsets.UTF_8)) {
                GSON.toJson(this, writer);
            }
        } catch (IOException e) {
            LOGGER.error("Failed to save LevelZ Fixes config: {}", e.getMessage());
        }
    }
}
