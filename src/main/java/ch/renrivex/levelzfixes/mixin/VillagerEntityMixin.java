package ch.renrivex.levelzfixes.mixin;

import ch.renrivex.levelzfixes.util.VillagerTradePatcher;

import net.minecraft.class_1646;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Hooks {@link class_1646#method_7237()} at {@code TAIL} and lets
 * {@link VillagerTradePatcher} patch the cleric's XP bottle trade.
 */
@Mixin(class_1646.class)
public abstract class VillagerEntityMixin {

    /**
     * TAIL runs after the target method's own body, so the patcher sees what that body left
     * behind.
     */
    @Inject(
            method = "method_7237()V",
            at = @At("TAIL")
    )
    private void levelzFixes$patchClericTrades(CallbackInfo ci) {
        // The cast goes through Object because the mixin class is not a subtype of the target at
        // compile time.
        VillagerTradePatcher.patchClericXpBottleTrade((class_1646) (Object) this);
    }
}
