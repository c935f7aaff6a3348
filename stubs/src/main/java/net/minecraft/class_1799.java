// Stand-in for Minecraft's ItemStack.
package net.minecraft;

public final class class_1799 {
    public static final class_1799 EMPTY = new class_1799(class_1802.AIR, 0);

    private final class_1792 item;
    private final int count;

    public class_1799(class_1792 item, int count) {
        this.item = item;
        this.count = count;
    }

    /** The item. */
    public class_1792 method_7909() {
        return item;
    }

    public int getCount() {
        return count;
    }

    /** Whether the stack is empty. */
    public boolean method_7960() {
        return item == class_1802.AIR || count <= 0;
    }

    /** Whether the stack holds the item. */
    public boolean method_31574(class_1792 item) {
        return this.item == item;
    }

    /** A copy. */
    public class_1799 method_7972() {
        return new class_1799(item, count);
    }
}
