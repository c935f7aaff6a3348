// Stand-in for Minecraft's Registries.
package net.minecraft;

public final class class_7923 {
    /** Entity types. */
    public static final class_2378<class_1299<?>> field_41177 = new class_2378<>();
    /** Items. */
    public static final class_2378<class_1792> field_41178 = new class_2378<>();

    /** The vanilla entries register themselves as their classes load; this loads them before any lookup. */
    private static final Object[] VANILLA = {class_1299.ZOMBIE, class_1802.field_8687};

    private class_7923() {}
}
