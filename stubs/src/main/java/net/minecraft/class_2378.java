// Stand-in for Minecraft's Registry: values by identifier and identifiers by value.
package net.minecraft;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Optional;

public class class_2378<T> {
    private final Map<class_2960, T> byId = new HashMap<>();
    private final Map<T, class_2960> ids = new IdentityHashMap<>();

    public <V extends T> V register(String id, V value) {
        class_2960 identifier = class_2960.method_60654(id);
        byId.put(identifier, value);
        ids.put(value, identifier);
        return value;
    }

    /** The identifier of a value, or null when it is not registered. */
    public class_2960 method_10221(T value) {
        return ids.get(value);
    }

    /** The value registered under an identifier, if any. */
    public Optional<T> method_17966(class_2960 id) {
        return Optional.ofNullable(byId.get(id));
    }
}
