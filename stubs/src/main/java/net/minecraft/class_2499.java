// Stand-in for Minecraft's NbtList.
package net.minecraft;

import java.util.ArrayList;

public class class_2499 extends ArrayList<Object> {
    boolean holds(int type) {
        return isEmpty() || class_2487.typeOf(get(0)) == type;
    }

    /** The compound at an index, or an empty one. */
    public class_2487 method_10602(int index) {
        return get(index) instanceof class_2487 value ? value : new class_2487();
    }
}
