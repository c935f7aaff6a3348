// Stand-in for Minecraft's Items: the vanilla items the stand-in game uses.
package net.minecraft;

public final class class_1802 {
    public static final class_1792 AIR = register("air");
    /** Emerald. */
    public static final class_1792 field_8687 = register("emerald");
    /** Experience bottle. */
    public static final class_1792 field_8287 = register("experience_bottle");
    public static final class_1792 REDSTONE = register("redstone");
    public static final class_1792 WHEAT = register("wheat");

    private class_1802() {}

    private static class_1792 register(String id) {
        return class_7923.field_41178.register("minecraft:" + id, new class_1792());
    }
}
