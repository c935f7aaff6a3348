// Stand-in for Minecraft's VillagerEntity: a cleric and a farmer with a few trades each.
package net.minecraft;

import java.util.Map;
import java.util.Optional;

public class class_1646 extends class_3988 {
    private final class_3850 data;

    public class_1646(class_1937 world, class_3852 profession) {
        super(class_1299.VILLAGER, world);
        this.data = new class_3850(profession);
    }

    /** The villager data. */
    public class_3850 method_7231() {
        return data;
    }

    /**
     * Adds fixed offers; Minecraft instead picks random ones from the profession's trade pool for
     * the villager's level.
     */
    @Override
    protected void method_7237() {
        if (data.method_16924() == class_3852.field_17055) {
            field_17721.add(trade(class_1802.REDSTONE, 2, class_1802.field_8687, 16));
            field_17721.add(trade(class_1802.field_8687, 3, class_1802.field_8287, 12));
        } else {
            field_17721.add(trade(class_1802.WHEAT, 20, class_1802.field_8687, 16));
        }
    }

    private static class_1914 trade(class_1792 buy, int count, class_1792 sell, int maxUses) {
        return new class_1914(new class_9306(buy, count, Map.of()), Optional.empty(), new class_1799(sell, 1), 0, maxUses, 10, 0.05F, 0);
    }
}
