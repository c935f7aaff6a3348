// Stand-in for Minecraft's SpawnHelper: one spawn attempt of a group in a chunk.
package net.minecraft;

public final class class_1948 {
    private class_1948() {}

    /** Spawns one mob of the group at pos when a player is found for it. */
    public static void method_24930(class_1311 group, class_3218 world, class_2791 chunk, class_2338 pos, class_5261 checker, class_5259 runner) {
        class_1657 player = world.method_18459(pos.x() + 0.5, pos.y(), pos.z() + 0.5, -1.0, false);
        if (player == null) return;
        class_1299<?> type = group.getMobType();
        if (!checker.test(type, pos, chunk)) return;
        class_1309 mob = new class_1309(type, world);
        mob.setPosition(world, pos.x() + 0.5, pos.y(), pos.z() + 0.5);
        world.spawnEntity(mob);
        runner.run(mob, chunk);
    }

    /** Whether a type may spawn at a position. */
    public interface class_5261 {
        boolean test(class_1299<?> type, class_2338 pos, class_2791 chunk);
    }

    /** Called for each spawned mob. */
    public interface class_5259 {
        void run(class_1309 mob, class_2791 chunk);
    }
}
