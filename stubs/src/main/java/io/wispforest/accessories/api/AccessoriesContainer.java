// Stand-in for Accessories' AccessoriesContainer: one accessory slot, equipped unless CanEquipCallback says
// FALSE.
package io.wispforest.accessories.api;

import io.wispforest.accessories.api.events.CanEquipCallback;
import io.wispforest.accessories.api.slot.SlotReference;

import net.fabricmc.fabric.api.util.TriState;
import net.minecraft.class_1309;
import net.minecraft.class_1799;

public class AccessoriesContainer {
    private final SlotReference reference;
    private class_1799 stack = class_1799.EMPTY;

    public AccessoriesContainer(class_1309 entity, String slotName) {
        // The slot index is fixed at 0, so each container has one slot, while Accessories
        // containers can have several.
        this.reference = new SlotReference(entity, slotName, 0);
    }

    public boolean equip(class_1799 stack) {
        if (CanEquipCallback.EVENT.invoker().canEquip(stack, reference) == TriState.FALSE) return false;
        this.stack = stack;
        return true;
    }

    public class_1799 getStack() {
        return stack;
    }
}
