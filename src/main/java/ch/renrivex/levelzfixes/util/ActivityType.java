package ch.renrivex.levelzfixes.util;

import ch.renrivex.levelzfixes.config.LevelZFixesConfig;

/**
 * The set of activities tracked by {@link ActivityLimiter}. Each type owns its
 * NBT key, its blocked-message key and its config values so that the limiter
 * core stays activity-agnostic.
 */
public enum ActivityType {
    FISHING(
        "fishing",
        "levelz_fixes.fishing.fished_out"
    );

    private final String nbtKey;
    private final String blockedMessageKey;

    ActivityType(String nbtKey, String blockedMessageKey) {
        this.nbtKey = nbtKey;
        this.blockedMessageKey = blockedMessageKey;
    }

    public String getNbtKey() {
        return nbtKey;
    }

    public String getBlockedMessageKey() {
        return blockedMessageKey;
    }

    // ========================================================================
    // CONFIG DISPATCH
    // ========================================================================

    public boolean isEnabled(LevelZFixesConfig config) {
        // These switch expressions have no default, so a new constant will not compile until every
        // dispatch handles it.
        return switch (this) {
            case FISHING -> config.limitFishingFarms;
        };
    }

    public long getSessionTimeoutTicks(LevelZFixesConfig config) {
        return switch (this) {
            case FISHING -> config.fishingSessionTimeoutTicks;
        };
    }

    public double getAnchorResetRadius(LevelZFixesConfig config) {
        return switch (this) {
            case FISHING -> config.fishingAnchorResetRadius;
        };
    }
}
