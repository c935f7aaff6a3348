package ch.renrivex.levelzfixes.mixin;

import ch.renrivex.levelzfixes.util.SpawnProofGameRule;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.llamalad7.mixinextras.sugar.Share;
import com.llamalad7.mixinextras.sugar.ref.LocalBooleanRef;

import net.minecraft.class_1311;
import net.minecraft.class_1646;
import net.minecraft.class_1657;
import net.minecraft.class_1948;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2791;
import net.minecraft.class_3218;
import net.minecraft.class_5575;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Suppresses hostile mob spawning near villagers.
 *
 * <p>At the head of the per-chunk spawn method the villager check runs once and
 * its result is shared with the wrapped closest-player lookup, so the entity
 * scan is not repeated for every spawn attempt. The range comes from the
 * {@link SpawnProofGameRule#SPAWN_PROOF_RANGE} game rule; a value of 0 or less
 * disables the suppression.
 */
@Mixin(value = class_1948.class, priority = 1100)
public abstract class SpawnHelperMixin {

    @Unique
    private static final String SPAWN_ENTITIES_IN_CHUNK =
            "spawnEntitiesInChunk(Lnet/minecraft/entity/SpawnGroup;"
                    + "Lnet/minecraft/server/world/ServerWorld;"
                    + "Lnet/minecraft/world/chunk/Chunk;"
                    + "Lnet/minecraft/util/math/BlockPos;"
                    + "Lnet/minecraft/world/SpawnHelper$Checker;"
                    + "Lnet/minecraft/world/SpawnHelper$Runner;)V";

    /**
     * Fires at the HEAD of {@code spawnEntitiesInChunk} (the per-chunk entity-spawn loop).
     * Computes a single {@code nearVillage} flag for this call; the
     * {@code @WrapOperation} below reads it.
     */
    @Inject(method = "method_24930(Lnet/minecraft/class_1311;Lnet/minecraft/class_3218;Lnet/minecraft/class_2791;Lnet/minecraft/class_2338;Lnet/minecraft/class_1948$class_5261;Lnet/minecraft/class_1948$class_5259;)V", at = @At("HEAD"))
    private static void levelzFixes$computeSpawnProofOnce(
            class_1311 group,
            class_3218 world,
            class_2791 chunk,
            class_2338 pos,
            class_1948.class_5261 checker,
            class_1948.class_5259 runner,
            CallbackInfo ci,
            @Share("nearVillage") LocalBooleanRef nearVillage
    ) {
        // Only groups that are neither peaceful nor rare are checked.
        if (group.method_6136() || group.method_6135()) {
            // Every path sets the flag, so the wrapper always reads a value computed in this call.
            nearVillage.set(false);
            return;
        }
        // The rule is read on every call, so a change applies from the next spawn pass.
        int radius = world.method_8450().method_8356(SpawnProofGameRule.SPAWN_PROOF_RANGE);
        // Returning here skips the entity scan when the suppression is disabled.
        if (radius <= 0) {
            nearVillage.set(false);
            return;
        }
        nearVillage.set(levelzFixes$isVillagerWithin(world, pos, radius));
    }

    /**
     * Makes {@code getClosestPlayer} return null when a villager is nearby,
     * so the spawn loop finds no player and skips the spawn.
     */
    @WrapOperation(
            method = "method_24930(Lnet/minecraft/class_1311;Lnet/minecraft/class_3218;Lnet/minecraft/class_2791;Lnet/minecraft/class_2338;Lnet/minecraft/class_1948$class_5261;Lnet/minecraft/class_1948$class_5259;)V",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/class_3218;method_18459(DDDDZ)Lnet/minecraft/class_1657;")
    )
    @Nullable
    private static class_1657 levelzFixes$suppressMobSpawnNearVillage(
            class_3218 world, double x, double y, double z,
            double maxDistance, boolean ignoreCreative,
            Operation<class_1657> original,
            @Share("nearVillage") LocalBooleanRef nearVillage
    ) {
        // The flag is computed once from the chunk's start position. While it is set, every
        // attempt in this call is suppressed, whatever its own position.
        if (nearVillage.get()) return null;
        return original.call(world, x, y, z, maxDistance, ignoreCreative);
    }

    @Unique
    private static boolean levelzFixes$isVillagerWithin(class_3218 world, class_2338 pos, int radius) {
        class_243 center = class_243.method_24953(pos);
        // Squared distances avoid a square root. The double cast keeps a large radius from
        // overflowing int; radius 50000 gives 2.5e9.
        double radiusSq = (double) radius * radius;
        // This is the cube around the sphere. The predicate trims the corners: at radius 16 the
        // box is 32 wide, and a villager in a corner about 27.7 away is excluded.
        class_238 box = class_238.method_30048(center, radius * 2.0, radius * 2.0, radius * 2.0);
        // Only emptiness matters; the matching villagers are not used.
        return !world.method_18023(
                class_5575.method_31795(class_1646.class),
                box,
                villager -> villager.method_5707(center) <= radiusSq
        ).isEmpty();
    }
}
