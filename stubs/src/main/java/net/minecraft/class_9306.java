// Stand-in for Minecraft's TradedItem: an item, a count, the components it must have, and its stack.
package net.minecraft;

import java.util.Map;

public record class_9306(class_1792 comp_2424, int comp_2425, Map<String, String> comp_2426, class_1799 comp_2427) {
    public class_9306(class_1792 item, int count, Map<String, String> components) {
        this(item, count, components, new class_1799(item, count));
    }
}
