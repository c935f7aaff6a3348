package ch.renrivex.levelzfixes.access;

import ch.renrivex.levelzfixes.util.MobFarmLimiter;

/**
 * Access interface for attaching MobFarmLimiter instances to players.
 */
public interface MobFarmLimiterAccess {
    /**
     * Callers cast the player and use the result without a null check.
     */
    MobFarmLimiter getMobFarmLimiter();
}
