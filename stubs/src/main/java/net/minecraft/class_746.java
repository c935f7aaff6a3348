// Stand-in for Minecraft's ClientPlayerEntity.
package net.minecraft;

public class class_746 extends class_1657 {
    public class_746(class_1937 world, String name) {
        super(world, name);
    }

    /** The client player's tick; the stand-in has nothing of its own to advance in it. */
    public void method_5773() {
    }
}
