// Stand-in for Minecraft's ServerPlayerEntity, with its operator permission level.
package net.minecraft;

public class class_3222 extends class_1657 {
    private final int permissionLevel;

    public class_3222(class_3218 world, String name, int permissionLevel) {
        super(world, name);
        this.permissionLevel = permissionLevel;
    }

    /** The source of the commands this player types. */
    public class_2168 getCommandSource() {
        return new class_2168(text -> method_7353(text, false), this, permissionLevel);
    }
}
