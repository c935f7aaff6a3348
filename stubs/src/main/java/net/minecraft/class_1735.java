// Stand-in for Minecraft's Slot.
package net.minecraft;

public class class_1735 {
    /** The inventory. */
    public final class_1263 field_7871;
    /** The slot's index in its screen handler. */
    public int field_7874;
    private final int index;

    public class_1735(class_1263 inventory, int index) {
        this.field_7871 = inventory;
        this.index = index;
    }

    /** The stack. */
    public class_1799 method_7677() {
        return field_7871.method_5438(index);
    }

    /** Whether the slot holds a stack. */
    public boolean method_7681() {
        return !method_7677().method_7960();
    }
}
