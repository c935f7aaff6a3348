// Stand-in for Minecraft's Inventory.
package net.minecraft;

public interface class_1263 {
    /** The stack in a slot. */
    class_1799 method_5438(int slot);

    void setStack(int slot, class_1799 stack);
}
