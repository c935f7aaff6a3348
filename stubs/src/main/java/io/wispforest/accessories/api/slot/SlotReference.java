// Stand-in for Accessories' SlotReference: an accessory slot of an entity.
package io.wispforest.accessories.api.slot;

import net.minecraft.class_1309;

public record SlotReference(class_1309 entity, String slotName, int slot) {
}
