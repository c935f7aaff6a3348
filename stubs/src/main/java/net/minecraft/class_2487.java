// Stand-in for Minecraft's NbtCompound: values by key with NBT type ids (1 byte, 3 int, 4 long,
// 6 double, 8 string, 9 list, 10 compound); a missing or other-typed value reads as zero or empty.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_2487 {
    private final Map<String, Object> entries = new HashMap<>();

    static int typeOf(Object value) {
        if (value instanceof Byte) return 1;
        if (value instanceof Integer) return 3;
        if (value instanceof Long) return 4;
        if (value instanceof Double) return 6;
        if (value instanceof String) return 8;
        if (value instanceof class_2499) return 9;
        return value instanceof class_2487 ? 10 : 0;
    }

    /** Puts a compound or list. */
    public void method_10566(String key, Object element) {
        entries.put(key, element);
    }

    /** Puts a boolean. */
    public void method_10556(String key, boolean value) {
        entries.put(key, (byte) (value ? 1 : 0));
    }

    /** Puts an int. */
    public void method_10569(String key, int value) {
        entries.put(key, value);
    }

    /** Puts a long. */
    public void method_10544(String key, long value) {
        entries.put(key, value);
    }

    /** Puts a double. */
    public void method_10549(String key, double value) {
        entries.put(key, value);
    }

    /** Puts a string. */
    public void method_10582(String key, String value) {
        entries.put(key, value);
    }

    /** Whether the key is present. */
    public boolean method_10545(String key) {
        return entries.containsKey(key);
    }

    /** Whether the key holds a value of the type. */
    public boolean method_10573(String key, int type) {
        return typeOf(entries.get(key)) == type;
    }

    /** A boolean. */
    public boolean method_10577(String key) {
        return entries.get(key) instanceof Byte value && value != 0;
    }

    /** An int. */
    public int method_10550(String key) {
        return entries.get(key) instanceof Integer value ? value : 0;
    }

    /** A long. */
    public long method_10537(String key) {
        return entries.get(key) instanceof Long value ? value : 0L;
    }

    /** A double. */
    public double method_10574(String key) {
        return entries.get(key) instanceof Double value ? value : 0.0;
    }

    /** A string. */
    public String method_10558(String key) {
        return entries.get(key) instanceof String value ? value : "";
    }

    /** A compound. */
    public class_2487 method_10562(String key) {
        return entries.get(key) instanceof class_2487 value ? value : new class_2487();
    }

    /** A list whose elements are of the type. */
    public class_2499 method_10554(String key, int type) {
        return entries.get(key) instanceof class_2499 value && value.holds(type) ? value : new class_2499();
    }
}
