// Stand-in for Minecraft's MinecraftServer: an overworld and a nether, the online players, the command
// dispatcher (built when the server starts, with Fabric API's command registration) and the tick.
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3324;
import net.minecraft.class_7157;

public class MinecraftServer {
    private final class_3218 overworld = new class_3218("minecraft:overworld");
    private final class_3218 nether = new class_3218("minecraft:the_nether");
    private final class_3324 playerManager = new class_3324();
    private final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();

    public MinecraftServer() {
        CommandRegistrationCallback.EVENT.invoker().register(dispatcher, new class_7157(), class_2170.class_5364.DEDICATED);
    }

    /** The overworld. */
    public class_3218 method_30002() {
        return overworld;
    }

    public class_3218 getNether() {
        return nether;
    }

    /** The player manager. */
    public class_3324 method_3760() {
        return playerManager;
    }

    public CommandDispatcher<class_2168> getCommandDispatcher() {
        return dispatcher;
    }

    /** A player joins the overworld. */
    public class_3222 join(String name, int permissionLevel) {
        class_3222 player = new class_3222(overworld, name, permissionLevel);
        playerManager.method_14571().add(player);
        overworld.spawnEntity(player);
        return player;
    }

    /** Runs a command line; one that does not parse sends its error to the source. */
    public int runCommand(class_2168 source, String command) {
        try {
            return dispatcher.execute(command, source);
        } catch (CommandSyntaxException e) {
            source.method_9213(class_2561.method_43470(e.getMessage()));
            return 0;
        }
    }

    /** One tick: world time advances, then Fabric API's END_SERVER_TICK fires. */
    public void tick() {
        overworld.tickTime();
        nether.tickTime();
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
    }
}
