// Stand-in for Minecraft's GameRules: every world holds a rule of each registered type.
package net.minecraft;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

public class class_1928 {
    private static final Map<class_4313<?>, class_4314<?>> TYPES = new LinkedHashMap<>();
    private final Map<class_4313<?>, Object> rules = new HashMap<>();

    public static <T> class_4313<T> register(String name, class_5198 category, class_4314<T> type) {
        class_4313<T> key = new class_4313<>(name, category);
        if (TYPES.containsKey(key)) throw new IllegalStateException("Duplicate game rule " + name);
        TYPES.put(key, type);
        return key;
    }

    @SuppressWarnings("unchecked")
    public <T> T get(class_4313<T> key) {
        return (T) rules.computeIfAbsent(key, k -> TYPES.get(k).factory().get());
    }

    /** The value of an int rule. */
    public int method_8356(class_4313<class_4312> key) {
        return get(key).get();
    }

    /** A rule's key. */
    public record class_4313<T>(String name, class_5198 category) {}

    /** A rule's type. */
    public record class_4314<T>(Supplier<T> factory) {}

    /** A rule's category. */
    public enum class_5198 {
        /** Spawning. */
        field_24096
    }

    /** An int rule; a value outside its bounds is refused. */
    public static class class_4312 {
        private final int min;
        private final int max;
        private int value;

        public class_4312(int value, int min, int max) {
            this.value = value;
            this.min = min;
            this.max = max;
        }

        public int get() {
            return value;
        }

        public void set(int value) {
            if (value < min || value > max) {
                throw new IllegalArgumentException("Value " + value + " is outside " + min + ".." + max);
            }
            this.value = value;
        }
    }
}
