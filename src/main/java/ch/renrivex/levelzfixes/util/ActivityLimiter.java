package ch.renrivex.levelzfixes.util;

import ch.renrivex.levelzfixes.LevelZFixes;

import net.minecraft.class_1657;
import net.minecraft.class_2487;

/**
 * Detects whether a player has been engaged in an activity (e.g. fishing) for
 * an unusually long, continuous period in the same area. Once the player has
 * been active around the anchor past the configured timeout, the limiter
 * reports the activity as exhausted until the player moves outside the anchor
 * radius or switches dimensions.
 *
 * The anchor resets only when the player's position or active dimension changes.
 */
public class ActivityLimiter {

    // ========================================================================
    // NBT KEYS
    // ========================================================================

    private static final String KEY_HAS_ANCHOR = "has_anchor";
    private static final String KEY_ANCHOR_X = "anchor_x";
    private static final String KEY_ANCHOR_Y = "anchor_y";
    private static final String KEY_ANCHOR_Z = "anchor_z";
    private static final String KEY_ANCHOR_DIM = "anchor_dim";
    private static final String KEY_SESSION_START = "session_start";

    // ========================================================================
    // CACHE TIMINGS
    // ========================================================================

    private static final long EVAL_THROTTLE_TICKS = 20L;
    private static final long NOTICE_THROTTLE_TICKS = 100L;

    // ========================================================================
    // STATE
    // ========================================================================

    private final ActivityType type;

    private boolean hasAnchor = false;
    private double anchorX;
    private double anchorY;
    private double anchorZ;
    private String anchorDimension = "";
    private long sessionStartTick;

    /**
     * Long.MIN_VALUE makes the first call miss the cache: for a non-negative tick the subtraction
     * wraps to a negative value, and for a negative tick it gives a gap far above the throttle.
     */
    private long lastEvalTick = Long.MIN_VALUE;
    private boolean lastExhaustedResult = false;

    private long lastNoticeTick = Long.MIN_VALUE;

    // ========================================================================
    // CONSTRUCTOR
    // ========================================================================

    public ActivityLimiter(ActivityType type) {
        this.type = type;
    }

    public ActivityType getType() {
        return type;
    }

    // ========================================================================
    // EVALUATION
    // ========================================================================

    /**
     * Evaluates whether the player is currently exhausted by this activity.
     * The anchor is set on the first evaluation; results are cached for
     * {@link #EVAL_THROTTLE_TICKS} ticks.
     */
    public boolean isExhausted(class_1657 player, long currentTick) {
        // Example: with the last evaluation at tick 100, calls at ticks 101 to 119 reuse the
        // cached answer and tick 120 evaluates again.
        long ticksSinceEval = currentTick - lastEvalTick;
        // A negative gap means the tick went backwards, so the result is recomputed instead of
        // being held.
        if (ticksSinceEval >= 0 && ticksSinceEval < EVAL_THROTTLE_TICKS) {
            return lastExhaustedResult;
        }
        lastEvalTick = currentTick;

        // The first evaluation only sets the anchor and starts the session, so it never reports
        // exhaustion.
        if (!hasAnchor) {
            setAnchor(player, currentTick);
            lastExhaustedResult = false;
            return false;
        }

        // Dimension check first so a cross-dimension teleport can't be
        // interpreted as an in-radius move.
        String currentDim = dimensionId(player);
        if (!currentDim.equals(anchorDimension)) {
            setAnchor(player, currentTick);
            lastExhaustedResult = false;
            return false;
        }

        double radius = type.getAnchorResetRadius(LevelZFixes.CONFIG);
        double dx = player.method_23317() - anchorX;
        double dy = player.method_23318() - anchorY;
        double dz = player.method_23321() - anchorZ;
        // Squared distances are compared, so no square root is needed. A player exactly on the
        // radius still counts as inside.
        if (dx * dx + dy * dy + dz * dz > radius * radius) {
            setAnchor(player, currentTick);
            lastExhaustedResult = false;
            return false;
        }

        long timeout = type.getSessionTimeoutTicks(LevelZFixes.CONFIG);
        // Example: a session started at tick 1000 with a 6000-tick timeout reports exhausted from
        // tick 7000 on. A timeout of zero or less is exhausted on every evaluation after the
        // anchor call.
        lastExhaustedResult = (currentTick - sessionStartTick) >= timeout;
        return lastExhaustedResult;
    }

    /** Returns true if the player hasn't been notified recently; marks the time. */
    public boolean shouldSendNotice(long currentTick) {
        long ticksSinceNotice = currentTick - lastNoticeTick;
        if (ticksSinceNotice >= 0 && ticksSinceNotice < NOTICE_THROTTLE_TICKS) {
            return false;
        }
        lastNoticeTick = currentTick;
        return true;
    }

    // ========================================================================
    // ANCHOR
    // ========================================================================

    private void setAnchor(class_1657 player, long currentTick) {
        anchorX = player.method_23317();
        anchorY = player.method_23318();
        anchorZ = player.method_23321();
        anchorDimension = dimensionId(player);
        sessionStartTick = currentTick;
        hasAnchor = true;
    }

    private static String dimensionId(class_1657 player) {
        // The world key is kept as a string so it can be stored in NBT and compared after a
        // reload.
        return player.method_37908().method_27983().method_29177().toString();
    }

    public boolean hasAnchor() {
        return hasAnchor;
    }

    public double getAnchorX() {
        return anchorX;
    }

    public double getAnchorY() {
        return anchorY;
    }

    public double getAnchorZ() {
        return anchorZ;
    }

    public String getAnchorDimension() {
        return anchorDimension;
    }

    public long getSessionStartTick() {
        return sessionStartTick;
    }

    // ========================================================================
    // PERSISTENCE
    // ========================================================================

    public class_2487 writeToNbt() {
        class_2487 nbt = new class_2487();
        // With no anchor this returns an empty compound. readFromNbt reads a missing has_anchor
        // flag as no anchor.
        if (!hasAnchor) return nbt;
        nbt.method_10556(KEY_HAS_ANCHOR, true);
        nbt.method_10549(KEY_ANCHOR_X, anchorX);
        nbt.method_10549(KEY_ANCHOR_Y, anchorY);
        nbt.method_10549(KEY_ANCHOR_Z, anchorZ);
        nbt.method_10582(KEY_ANCHOR_DIM, anchorDimension);
        nbt.method_10544(KEY_SESSION_START, sessionStartTick);
        return nbt;
    }

    public void readFromNbt(class_2487 nbt) {
        // The anchor is cleared before the null check, so a null or flag-less compound always
        // leaves the limiter unanchored.
        hasAnchor = false;
        anchorDimension = "";
        if (nbt == null) return;
        if (nbt.method_10577(KEY_HAS_ANCHOR)) {
            anchorX = nbt.method_10574(KEY_ANCHOR_X);
            anchorY = nbt.method_10574(KEY_ANCHOR_Y);
            anchorZ = nbt.method_10574(KEY_ANCHOR_Z);
            anchorDimension = nbt.method_10558(KEY_ANCHOR_DIM);
            sessionStartTick = nbt.method_10537(KEY_SESSION_START);
            hasAnchor = true;
        }
    }
}
