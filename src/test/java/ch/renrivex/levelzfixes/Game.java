package ch.renrivex.levelzfixes;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;

/** The stand-in game, started once per test JVM the way the host starts it, from no config file. */
final class Game {
    static final Path CONFIG_FILE = FabricLoader.getInstance().getConfigDir().resolve("levelz-fixes.json");
    static final MinecraftServer SERVER = start();

    private Game() {}

    private static MinecraftServer start() {
        try {
            Files.deleteIfExists(CONFIG_FILE);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return Main.start();
    }
}
