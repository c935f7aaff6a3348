// Stand-in for Minecraft's PlayerEntity. Received messages are kept, chat and overlay apart. LevelZ's
// stand-in adds its LevelManager and killed-mob counter through net.levelz.mixin.PlayerEntityMixin.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_1657 extends class_1309 {
    public final List<class_2561> chat = new ArrayList<>();
    public final List<class_2561> overlay = new ArrayList<>();
    private final String name;
    private final class_1661 inventory = new class_1661();
    private boolean creative;

    public class_1657(class_1937 world, String name) {
        super(class_1299.PLAYER, world);
        this.name = name;
    }

    /** Sends a message, to the action bar when overlay is true. */
    public void method_7353(class_2561 message, boolean overlay) {
        (overlay ? this.overlay : chat).add(message);
    }

    /** Whether in creative mode. */
    public boolean method_7337() {
        return creative;
    }

    public void setCreative(boolean creative) {
        this.creative = creative;
    }

    /** The inventory. */
    public class_1661 method_31548() {
        return inventory;
    }

    @Override
    public class_2561 method_5477() {
        return class_2561.method_43470(name);
    }

    /** Writes the custom data. */
    public void method_5652(class_2487 nbt) {
        nbt.method_10569("XpP", experiencePoints);
    }

    /** Reads the custom data. */
    public void method_5749(class_2487 nbt) {
        experiencePoints = nbt.method_10550("XpP");
    }
}
