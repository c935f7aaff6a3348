// Stand-in for Minecraft's ExperienceOrbEntity.
package net.minecraft;

public final class class_1303 {
    private class_1303() {}

    /** Spawns orbs worth the amount. */
    public static void method_31493(class_3218 world, class_243 pos, int amount) {
        world.droppedXp += amount;
    }
}
