// Stand-in for Minecraft's EquipmentSlot.
package net.minecraft;

public enum class_1304 {
    MAINHAND(class_1305.HAND, 0),
    /** Offhand. */
    field_6171(class_1305.HAND, 1),
    FEET(class_1305.field_6178, 0),
    LEGS(class_1305.field_6178, 1),
    CHEST(class_1305.field_6178, 2),
    HEAD(class_1305.field_6178, 3);

    private final class_1305 type;
    private final int entitySlotId;

    class_1304(class_1305 type, int entitySlotId) {
        this.type = type;
        this.entitySlotId = entitySlotId;
    }

    /** The slot's type. */
    public class_1305 method_5925() {
        return type;
    }

    /** The slot's index within its type. */
    public int method_5927() {
        return entitySlotId;
    }

    /** The type of an equipment slot. */
    public enum class_1305 {
        HAND,
        /** Armor. */
        field_6178
    }
}
