// Stand-in for Minecraft's PlayerInventory: 0-8 hotbar, 9-35 main, 36-39 armor feet to head, 40 offhand.
package net.minecraft;

import java.util.Arrays;

public class class_1661 implements class_1263 {
    /** The selected hotbar slot. */
    public int field_7545;
    private final class_1799[] stacks = new class_1799[41];

    public class_1661() {
        Arrays.fill(stacks, class_1799.EMPTY);
    }

    @Override
    public class_1799 method_5438(int slot) {
        return stacks[slot];
    }

    @Override
    public void setStack(int slot, class_1799 stack) {
        stacks[slot] = stack;
    }
}
