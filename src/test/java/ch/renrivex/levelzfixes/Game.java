package ch.renrivex.levelzfixes;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1282;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_2561;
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

    /** A mob of the type dies at the player's hand in the player's world. */
    static class_1309 kill(class_1657 player, class_1299<?> type) {
        class_1309 mob = new class_1309(type, player.method_37908());
        mob.method_6078(new class_1282(player));
        return mob;
    }

    static List<String> strings(List<class_2561> texts) {
        return texts.stream().map(class_2561::getString).toList();
    }
}
