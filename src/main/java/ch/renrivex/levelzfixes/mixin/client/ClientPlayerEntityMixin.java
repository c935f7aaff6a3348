/*
 * Watches the player's selected slot index, read from its inventory at the head of the hooked
 * player method, and calls ActionBarClearer.onSlotChange only when that index differs from the one
 * seen on the previous call.
 */
package ch.renrivex.levelzfixes.mixin.client;

import ch.renrivex.levelzfixes.client.ActionBarClearer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_746;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_746.class)
public abstract class ClientPlayerEntityMixin {

    /**
     * Starts at -1, so the first call differs from any non-negative index and notifies once.
     */
    @Unique
    private int lastSelectedSlot = -1;

    @Inject(method = "method_5773()V", at = @At("HEAD"))
    private void onTick(CallbackInfo ci) {
        class_746 player = (class_746) (Object) this;
        int currentSlot = player.method_31548().field_7545;

        if (currentSlot != lastSelectedSlot) {
            ActionBarClearer.onSlotChange(player, currentSlot);
            lastSelectedSlot = currentSlot;
        }
    }
}
