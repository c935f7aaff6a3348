/*
 * Gives every player one MobFarmLimiter plus one ActivityLimiter per ActivityType, created lazily
 * and persisted in the player's NBT under two mod-specific keys. The getters double as
 * initializers, so the NBT hooks and outside callers never see a missing limiter. Writing stores
 * every limiter, while reading restores only the entries present and leaves the rest at fresh
 * defaults.
 */
package ch.renrivex.levelzfixes.mixin;

import ch.renrivex.levelzfixes.access.ActivityLimiterAccess;
import ch.renrivex.levelzfixes.access.MobFarmLimiterAccess;
import ch.renrivex.levelzfixes.util.ActivityLimiter;
import ch.renrivex.levelzfixes.util.ActivityType;
import ch.renrivex.levelzfixes.util.MobFarmLimiter;

import java.util.EnumMap;

import net.minecraft.class_1657;
import net.minecraft.class_2487;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1657.class)
public class PlayerEntityMixin implements MobFarmLimiterAccess, ActivityLimiterAccess {
    @Unique
    private static final String NBT_KEY_MOB_FARM = "levelz_fixes:mob_farm_limiter";

    @Unique
    private MobFarmLimiter mobFarmLimiter;

    @Unique
    private static final String NBT_KEY_ACTIVITY = "levelz_fixes:activity_limiters";

    @Unique
    private EnumMap<ActivityType, ActivityLimiter> activityLimiters;

    @Override
    public MobFarmLimiter getMobFarmLimiter() {
        // A player whose NBT lacks the key still gets a fresh limiter on first use.
        if (mobFarmLimiter == null) mobFarmLimiter = new MobFarmLimiter();
        return mobFarmLimiter;
    }

    @Override
    public ActivityLimiter getActivityLimiter(ActivityType type) {
        // Never null for a real ActivityType, because the map holds every enum value from
        // creation. A null type returns null.
        return getActivityLimiters().get(type);
    }

    @Unique
    private EnumMap<ActivityType, ActivityLimiter> getActivityLimiters() {
        if (activityLimiters == null) {
            // The map is built in a local and assigned only when complete, so the field never
            // holds a partly filled map.
            EnumMap<ActivityType, ActivityLimiter> map = new EnumMap<>(ActivityType.class);
            for (ActivityType t : ActivityType.values()) {
                map.put(t, new ActivityLimiter(t));
            }
            activityLimiters = map;
        }
        return activityLimiters;
    }

    @Inject(method = "method_5652(Lnet/minecraft/class_2487;)V", at = @At("TAIL"))
    private void writeCustomDataToNbt(class_2487 nbt, CallbackInfo ci) {
        // The mob-farm entry is written even for a player who never used it, because
        // getMobFarmLimiter creates one on demand.
        nbt.method_10566(NBT_KEY_MOB_FARM, getMobFarmLimiter().writeToNbt());
        class_2487 activityRoot = new class_2487();
        var limiters = getActivityLimiters();
        for (ActivityType type : ActivityType.values()) {
            // Each activity's data goes into a nested compound under its getNbtKey, so each type
            // has its own key.
            activityRoot.method_10566(type.getNbtKey(), limiters.get(type).writeToNbt());
        }
        nbt.method_10566(NBT_KEY_ACTIVITY, activityRoot);
    }

    @Inject(method = "method_5749(Lnet/minecraft/class_2487;)V", at = @At("TAIL"))
    private void readCustomDataFromNbt(class_2487 nbt, CallbackInfo ci) {
        // This check takes no type argument, unlike the activity checks below, which require type
        // 10.
        if (nbt.method_10545(NBT_KEY_MOB_FARM)) {
            getMobFarmLimiter().readFromNbt(nbt.method_10562(NBT_KEY_MOB_FARM));
        }
        // 10 is the NBT compound tag type
        if (nbt.method_10573(NBT_KEY_ACTIVITY, 10)) {
            class_2487 activityRoot = nbt.method_10562(NBT_KEY_ACTIVITY);
            var limiters = getActivityLimiters();
            for (ActivityType type : ActivityType.values()) {
                String key = type.getNbtKey();
                if (activityRoot.method_10573(key, 10)) {
                    limiters.get(type).readFromNbt(activityRoot.method_10562(key));
                }
            }
        }
    }
}
