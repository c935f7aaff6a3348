// Stand-in for Accessories' CanEquipCallback: asked before an accessory is equipped; the first answer
// other than DEFAULT decides.
package io.wispforest.accessories.api.events;

import io.wispforest.accessories.api.slot.SlotReference;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.util.TriState;
import net.minecraft.class_1799;

public interface CanEquipCallback {
    Event<CanEquipCallback> EVENT = new Event<>(listeners -> (stack, reference) -> {
        for (CanEquipCallback listener : listeners) {
            TriState result = listener.canEquip(stack, reference);
            if (result != TriState.DEFAULT) return result;
        }
        return TriState.DEFAULT;
    });

    TriState canEquip(class_1799 stack, SlotReference reference);
}
