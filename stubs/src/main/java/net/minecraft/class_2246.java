// Stand-in for Minecraft's Blocks.
package net.minecraft;

public final class class_2246 {
    /** Ancient debris. */
    public static final class_2248 field_22109 = new class_2248();
    public static final class_2248 DIAMOND_ORE = new class_2248();

    private class_2246() {}
}
