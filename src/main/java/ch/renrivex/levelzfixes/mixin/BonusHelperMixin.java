package ch.renrivex.levelzfixes.mixin;

import net.levelz.util.BonusHelper;
import net.minecraft.class_1657;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_8567;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Mixin to disable the LevelZ mining drop bonus for Ancient Debris.
 */
@Mixin(value = BonusHelper.class, remap = false)
public class BonusHelperMixin {

    /**
     * Prevents the mining drop bonus from being applied when mining Ancient Debris
     * by cancelling the method entirely.
     */
    @Inject(
        method = "miningDropChanceBonus(Lnet/minecraft/class_1657;Lnet/minecraft/class_2680;Lnet/minecraft/class_2338;Lnet/minecraft/class_8567$class_8568;)V",
        at = @At("HEAD"),
        cancellable = true,
        remap = false
    )
    private static void preventAncientDebrisBonus(
            class_1657 playerEntity,
            class_2680 state,
            class_2338 pos,
            class_8567.class_8568 builder,
            CallbackInfo ci) {

        // Cancel if mining Ancient Debris; a null block state is ignored
        if (state != null && state.method_26204() == class_2246.field_22109) {
            // Cancelling at HEAD skips the whole bonus method for this call, so no extra drops are
            // added to the builder. Every other block state falls through to the unchanged LevelZ
            // logic.
            ci.cancel();
        }
    }
}
