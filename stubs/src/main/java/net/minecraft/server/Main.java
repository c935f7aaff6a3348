// Stand-in for Minecraft's dedicated server start: the loader's "main" entrypoints run, the server starts,
// one op player joins, then each line of standard input runs as a command typed by that player (or by
// the console when it starts with "console "), the server ticks 20 times, and what the player received
// is printed.
package net.minecraft.server;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2168;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

public final class Main {
    private Main() {}

    public static void main(String[] args) throws IOException {
        MinecraftServer server = start();
        class_3222 player = server.join("Player", 4);
        class_2168 console = new class_2168(text -> System.out.println("[console] " + text.getString()), null, 4);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            if (line.isBlank()) continue;
            System.out.println("> " + line);
            if (line.startsWith("console ")) {
                server.runCommand(console, line.substring("console ".length()));
            } else {
                server.runCommand(player.getCommandSource(), line);
            }
            for (int i = 0; i < 20; i++) {
                server.tick();
            }
            print("chat", player.chat);
            print("overlay", player.overlay);
        }
    }

    /** The game's start: the loader's "main" entrypoints run, then the server starts. */
    public static MinecraftServer start() {
        FabricLoader.getInstance().getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
        return new MinecraftServer();
    }

    private static void print(String kind, List<class_2561> received) {
        received.forEach(text -> System.out.println("[" + kind + "] " + text.getString()));
        received.clear();
    }
}
