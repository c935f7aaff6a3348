/*
 * Applies per-player anti-farming limits to non-player deaths by hooking four steps of the death
 * path and sharing one MobFarmLimiter per attacker. The death hook refreshes AFK state, records
 * the kill by type and reports drop-rate transitions. The method_16080 hook clears LevelZ's kill
 * counter and has the limiter compute this kill's loot and XP outcome. The loot and XP hooks then
 * act on those stored results, so they rely on that computation having run first. The limit hooks
 * run only when LevelZ's disableMobFarms flag is set.
 */
package ch.renrivex.levelzfixes.mixin;

import ch.renrivex.levelzfixes.LevelZFixes;
import ch.renrivex.levelzfixes.access.MobFarmLimiterAccess;
import ch.renrivex.levelzfixes.util.LevelZHelper;
import ch.renrivex.levelzfixes.util.MobFarmLimiter;

import net.levelz.access.PlayerDropAccess;
import net.levelz.init.ConfigInit;
import net.minecraft.class_124;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1303;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_5250;
import net.minecraft.class_7923;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = class_1309.class, priority = 9999)
public class LivingEntityMixin {
    /**
     * Passed with the damage source to resolveAttacker, and used directly as the XP hook's player
     * when the attacker argument is not a player. It may be null.
     */
    @Shadow @Nullable protected class_1657 field_6258;

    // --- Anti-mob-farm: track kills by type and adjust drop chance ---
    @Inject(method = "method_6078(Lnet/minecraft/class_1282;)V", at = @At(value = "HEAD"))
    private void onDeathMixin(class_1282 source, CallbackInfo ci) {
        class_1309 entity = (class_1309) (Object) this;

        if (entity.method_31481()) return;
        // Client-side deaths are ignored, so only the server updates the limiter.
        if (entity.method_37908().field_9236) return;

        if (entity instanceof class_1657) return;

        class_1657 attacker = LevelZHelper.resolveAttacker(source, field_6258);
        if (attacker == null) return;

        // This is checked before any limiter access, so with the flag off no kill is counted or
        // reported.
        if (!ConfigInit.CONFIG.disableMobFarms) return;

        class_1299<?> entityType = entity.method_5864();
        MobFarmLimiter limiter = ((MobFarmLimiterAccess) attacker).getMobFarmLimiter();
        long currentTick = entity.method_37908().method_8510();

        // AFK state is refreshed before onKill, so this kill is weighed against the attacker's
        // current state.
        limiter.updateAfkStatus(attacker, currentTick);
        // onKill returns null when this kill changed no drop state. Otherwise one of three
        // transitions picks the message key, with the mob type's name as its argument.
        MobFarmLimiter.DropTransition transition = limiter.onKill(entityType, currentTick);

        if (transition != null) {
            String key = switch (transition) {
                case REDUCED_START -> "levelz_fixes.mobfarm.drops_dwindling";
                case FULLY_STOPPED -> "levelz_fixes.mobfarm.drops_stopped";
                case FULLY_RECOVERED -> "levelz_fixes.mobfarm.drops_recovered";
            };
            attacker.method_7353(
                class_2561.method_43469(key, entityType.method_5897())
                    .method_27692(class_124.field_1054),
                false
            );
        }

        if (LevelZFixes.CONFIG.debugMode) {
            int count = limiter.getKillCount(entityType, currentTick);
            double chance = limiter.getDropChance(entityType, currentTick);
            boolean isAfk = limiter.isAfk();
            boolean xpCapped = limiter.isGlobalCapReached(currentTick);
            String typeId = class_7923.field_41177.method_10221(entityType).toString();
            // The percentage is truncated, not rounded: a chance of 0.555 shows as 55%. The colour
            // thresholds use the raw chance: above 0.5, above 0, or zero.
            int pct = (int) (chance * 100);
            class_5250 message = class_2561.method_43470("MobFarm: ")
                .method_27692(class_124.field_1060)
                .method_10852(class_2561.method_43470(typeId + " ")
                    .method_27692(class_124.field_1068))
                .method_10852(class_2561.method_43470("kills=" + count + " ")
                    .method_27692(class_124.field_1068))
                .method_10852(class_2561.method_43470("drop=" + pct + "% ")
                    .method_27692(chance > 0.5 ? class_124.field_1060
                        : chance > 0 ? class_124.field_1054
                        : class_124.field_1061))
                .method_10852(class_2561.method_43470(isAfk ? "AFK " : "").method_27692(class_124.field_1061))
                .method_10852(class_2561.method_43470(xpCapped ? "XP-CAP " : "").method_27692(class_124.field_1061));
            if (transition != null) {
                message.method_10852(class_2561.method_43470("[" + transition.name() + "]").method_27692(class_124.field_1054));
            }
            attacker.method_7353(message, true);
        }
    }

    // --- Kill counter neutralization and effective rate computation ---
    @Inject(method = "method_16080(Lnet/minecraft/class_3218;Lnet/minecraft/class_1282;)V",
            at = @At(value = "HEAD"))
    private void neutralizeLevelZCounter(class_3218 world, class_1282 source, CallbackInfo ci) {
        class_1309 entity = (class_1309) (Object) this;
        if (entity instanceof class_1657) return;
        // Unlike the death hook, this one has no client-side check.
        if (!ConfigInit.CONFIG.disableMobFarms) return;

        class_1657 attacker = LevelZHelper.resolveAttacker(source, field_6258);
        if (attacker == null) return;

        // Reset LevelZ's own killed-mob counter for the attacker
        ((PlayerDropAccess) attacker).resetKilledMobStat();

        // Compute the effective loot and XP outcome for this kill
        class_1299<?> entityType = entity.method_5864();
        MobFarmLimiter limiter = ((MobFarmLimiterAccess) attacker).getMobFarmLimiter();
        long currentTick = world.method_8510();
        // The result is kept inside the limiter, not returned. The loot and XP hooks read it back
        // through isEffectiveLootAllowed and isEffectiveXpAllowed.
        limiter.computeEffectiveRates(entityType, currentTick, entity.method_59922());
    }

    // --- Loot drop blocking ---
    @Inject(method = "method_16077(Lnet/minecraft/class_1282;Z)V", at = @At(value = "HEAD"), cancellable = true)
    private void cancelLootWhenLimitReached(class_1282 source, boolean causedByPlayer, CallbackInfo ci) {
        class_1309 entity = (class_1309) (Object) this;

        if (entity instanceof class_1657) return;
        if (!ConfigInit.CONFIG.disableMobFarms) return;

        class_1657 attacker = LevelZHelper.resolveAttacker(source, field_6258);
        if (attacker == null) return;

        MobFarmLimiter limiter = ((MobFarmLimiterAccess) attacker).getMobFarmLimiter();
        // The flag reflects whatever computeEffectiveRates last stored for this player.
        if (!limiter.isEffectiveLootAllowed()) {
            ci.cancel();
        }
    }

    // --- Player XP drop ---
    @Inject(method = "method_23883(Lnet/minecraft/class_1297;)V", at = @At(value = "HEAD"), cancellable = true)
    private void preventLevelZMobXpForPlayers(@Nullable class_1297 attacker, CallbackInfo ci) {
        class_1309 entity = (class_1309) (Object) this;

        // Only intercept for players (handles vanilla XP directly)
        if (!(entity instanceof class_1657)) return;

        // For player deaths, spawns the amount from method_59923 directly, but only in a server
        // world and when method_41330 is false. The unconditional cancel below then skips the
        // original body for every player, including on the client.
        if (entity.method_37908() instanceof class_3218 serverWorld && !entity.method_41330()) {
            class_1303.method_31493(serverWorld, entity.method_19538(), entity.method_59923(serverWorld, attacker));
        }

        ci.cancel();
    }

    // --- XP drop blocking ---
    @Inject(method = "method_23883(Lnet/minecraft/class_1297;)V", at = @At(value = "HEAD"), cancellable = true)
    private void cancelXpWhenLimitReached(@Nullable class_1297 attacker, CallbackInfo ci) {
        class_1309 entity = (class_1309) (Object) this;

        if (entity instanceof class_1657) return;
        if (!ConfigInit.CONFIG.disableMobFarms) return;

        // Picks the attacker argument when it is a player and the shadowed field otherwise, rather
        // than calling resolveAttacker as the other hooks do.
        class_1657 player = (attacker instanceof class_1657 p) ? p : field_6258;
        if (player == null) return;

        MobFarmLimiter limiter = ((MobFarmLimiterAccess) player).getMobFarmLimiter();
        // Only kills whose XP is allowed are recorded, so blocked kills do not count toward the
        // global cap.
        if (!limiter.isEffectiveXpAllowed()) {
            ci.cancel();
        } else {
            // Record the kill event for the global cap
            limiter.recordKillEvent(entity.method_37908().method_8510());
        }
    }
}
