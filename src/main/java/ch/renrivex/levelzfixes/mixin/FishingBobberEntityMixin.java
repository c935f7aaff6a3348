/*
 * Cancels the bobber's method_6949 call at its start, on the server only, once the owner's fishing
 * limiter reports exhaustion. It tells the owner about the block only as often as the limiter's
 * notice throttle allows.
 */
package ch.renrivex.levelzfixes.mixin;

import ch.renrivex.levelzfixes.LevelZFixes;
import ch.renrivex.levelzfixes.access.ActivityLimiterAccess;
import ch.renrivex.levelzfixes.util.ActivityLimiter;
import ch.renrivex.levelzfixes.util.ActivityType;

import net.minecraft.class_124;
import net.minecraft.class_1536;
import net.minecraft.class_1657;
import net.minecraft.class_2338;
import net.minecraft.class_2561;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = class_1536.class, priority = 9999)
public class FishingBobberEntityMixin {
    @Inject(method = "method_6949(Lnet/minecraft/class_2338;)V",
            at = @At("HEAD"), cancellable = true)
    private void blockBiteWhenExhausted(class_2338 pos, CallbackInfo ci) {
        class_1536 self = (class_1536) (Object) this;
        if (self.method_37908().field_9236) return;  // isClient
        // The whole check is skipped when fishing is disabled in this mod's config, so no limiter
        // state is read.
        if (!ActivityType.FISHING.isEnabled(LevelZFixes.CONFIG)) return;

        class_1657 owner = self.method_6947();
        if (owner == null) return;

        // The limiter comes from the owner, so exhaustion is tracked separately for each player
        // rather than for each bobber.
        ActivityLimiter limiter = ((ActivityLimiterAccess) owner)
            .getActivityLimiter(ActivityType.FISHING);
        // World time drives both the exhaustion check and the notice throttle, so they share one
        // tick clock.
        long currentTick = self.method_37908().method_8510();

        if (limiter.isExhausted(owner, currentTick)) {
            ci.cancel();
            // The cancel above happens whether or not a notice is sent; shouldSendNotice gates
            // only the message.
            if (limiter.shouldSendNotice(currentTick)) {
                owner.method_7353(
                    class_2561.method_43471(ActivityType.FISHING.getBlockedMessageKey())
                        .method_27692(class_124.field_1080),
                    true
                );
            }
        }
    }
}
