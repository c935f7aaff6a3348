package ch.renrivex.levelzfixes.access;

import ch.renrivex.levelzfixes.util.ActivityLimiter;
import ch.renrivex.levelzfixes.util.ActivityType;

/**
 * Access interface for attaching ActivityLimiter instances to players.
 * Supports multiple activity types (e.g., fishing).
 */
public interface ActivityLimiterAccess {
    /** Returns the ActivityLimiter for the given activity type. */
    ActivityLimiter getActivityLimiter(ActivityType type);
}
