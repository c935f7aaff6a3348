// Stand-in for Minecraft's Item, with the equipment slot it goes to.
package net.minecraft;

public class class_1792 {
    private final class_1304 equipmentSlot;

    public class_1792() {
        this(class_1304.MAINHAND);
    }

    public class_1792(class_1304 equipmentSlot) {
        this.equipmentSlot = equipmentSlot;
    }

    public class_1304 getEquipmentSlot() {
        return equipmentSlot;
    }
}
