// Stand-in for Minecraft's TypeFilter.
package net.minecraft;

public interface class_5575<B, T extends B> {
    /** A filter that passes instances of the class. */
    static <B, T extends B> class_5575<B, T> method_31795(Class<T> type) {
        return value -> type.isInstance(value) ? type.cast(value) : null;
    }

    /** The value as T, or null when it is not one. */
    T downcast(B value);
}
