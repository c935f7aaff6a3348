// Stand-in for Minecraft's ServerCommandSource: a permission level, the player (null for the console) and
// where its feedback goes.
package net.minecraft;

import java.util.function.Consumer;
import java.util.function.Supplier;

public class class_2168 {
    private final Consumer<class_2561> output;
    private final class_3222 player;
    private final int permissionLevel;

    public class_2168(Consumer<class_2561> output, class_3222 player, int permissionLevel) {
        this.output = output;
        this.player = player;
        this.permissionLevel = permissionLevel;
    }

    /** Whether the source has the permission level. */
    public boolean method_9259(int level) {
        return permissionLevel >= level;
    }

    /** The player, or null. */
    public class_3222 method_44023() {
        return player;
    }

    /** Sends feedback. */
    public void method_9226(Supplier<class_2561> feedback, boolean broadcastToOps) {
        output.accept(feedback.get());
    }

    /** Sends an error, in red. */
    public void method_9213(class_2561 message) {
        output.accept(class_2561.method_43473().method_10852(message).method_27692(class_124.field_1061));
    }
}
