package ch.renrivex.levelzfixes.util;

import ch.renrivex.levelzfixes.LevelZFixes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.minecraft.class_1299;
import net.minecraft.class_151;
import net.minecraft.class_1657;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2960;
import net.minecraft.class_5819;
import net.minecraft.class_7923;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Combined mob farm limiter: per-type kill tracking with cutoff + drop chance,
 * global kill cap, and AFK detection.
 *
 * Per entity type, tracks kills with a configurable cutoff and declining drop chance:
 * - Kills 1 to freeKills: drops at 100%
 * - Kills freeKills+1 to freeKills+cutoff-1: drop chance falls off quadratically
 * - Kill number freeKills+cutoff and beyond: no drops.
 * Kill counts decay over time by one per typeDecayIntervalTicks.
 * Global kill cap blocks both XP and loot once reached within the current period.
 * AFK detection blocks both XP and loot for players who haven't moved.
 */
public class MobFarmLimiter {

	// ========================================================================
	// ENUMS
	// ========================================================================

	/**
	 * Informational signal returned by {@link #onKill(class_1299, long)} when an
	 * entity type crosses a drop-bucket boundary. The actual drop-chance logic
	 * is unchanged by it.
	 */
	public enum DropTransition {
		REDUCED_START,
		FULLY_STOPPED,
		FULLY_RECOVERED
	}

	/**
	 * Which drop-behavior bucket a killCount falls into. Used both to classify
	 * transitions and to persist the last-notified bucket across logout.
	 */
	private enum DropBucket { NORMAL, REDUCED, STOPPED }

	// ========================================================================
	// LOGGING
	// ========================================================================

	private static final Logger LOGGER = LoggerFactory.getLogger(MobFarmLimiter.class);

	// ========================================================================
	// NBT KEYS
	// ========================================================================

	// Per-type state
	private static final String KEY_STATES = "states";

	private static final String KEY_ENTITY_TYPE = "entity_type";
	private static final String KEY_KILL_COUNT = "kill_count";
	private static final String KEY_LAST_KILL_TICK = "last_kill_tick";

	// Global state
	private static final String KEY_GLOBAL_KILL_COUNT = "global_kill_count";
	private static final String KEY_GLOBAL_CAP_PERIOD_START = "global_cap_period_start";

	// Per-type bucket tracker (persisted; survives logout across bucket change).
	private static final String KEY_LAST_NOTIFIED_BUCKET = "last_notified_bucket";

	// Per-type flag: a transition was notified by onKill and the type has not yet
	// recovered. Persisted only when set.
	private static final String KEY_AWAITING_RECOVERY = "awaiting_recovery";

	// ========================================================================
	// PER-TYPE STATE
	// ========================================================================

	private static class PerTypeState {
		int killCount;
		long lastKillTick;
		// Last bucket we've notified about.
		DropBucket lastNotifiedBucket = DropBucket.NORMAL;
		/**
		 * Mirrors membership in awaitingRecovery. markAwaiting and clearAwaiting update both
		 * together.
		 */
		boolean awaitingRecoveryNotice = false;
	}

	private final Map<class_1299<?>, PerTypeState> states = new HashMap<>();
	/**
	 * Insertion order decides the order of pollRecoveries results. Every member must have an entry
	 * in states; pollRecoveries logs and drops members that do not.
	 */
	private final Set<class_1299<?>> awaitingRecovery = new LinkedHashSet<>();

	private void markAwaiting(PerTypeState state, class_1299<?> type) {
		state.awaitingRecoveryNotice = true;
		awaitingRecovery.add(type);
	}

	private void clearAwaiting(PerTypeState state, class_1299<?> type) {
		state.awaitingRecoveryNotice = false;
		awaitingRecovery.remove(type);
	}

	// ========================================================================
	// GLOBAL STATE
	// ========================================================================

	private int globalKillCount = 0;
	private long globalCapPeriodStart = 0;

	// ========================================================================
	// AFK STATE
	// ========================================================================

	private double lastCheckX = Double.NaN;
	private double lastCheckY = Double.NaN;
	private double lastCheckZ = Double.NaN;
	private long lastCheckTick = 0;
	private boolean afk = false;

	// ========================================================================
	// SHARED STATE (per-event, refreshed by computeEffectiveRates)
	// ========================================================================

	private boolean effectiveLootAllowed = true;
	private boolean effectiveXpAllowed = true;

	// ========================================================================
	// PER-TYPE LOGIC
	// ========================================================================

	/**
	 * Process a kill for a given entity type. Increments kill count, resets timer.
	 *
	 * Transitions are driven by kill-driven bucket changes
	 * (REDUCED_START via NORMAL → REDUCED, FULLY_STOPPED via * → STOPPED).
	 * Recovery is handled by the polling loop in {@link #pollRecoveries(long)}.
	 *
	 * @return the bucket transition that should be notified for this kill, or
	 *         {@code null} when no boundary was crossed. Caller is responsible
	 *         for dispatching.
	 */
	public DropTransition onKill(class_1299<?> entityType, long currentTick) {
		PerTypeState state = states.computeIfAbsent(entityType, k -> new PerTypeState());

		// Example: freeKills 10 and cutoff 5 give a cap of 15. The stored count never exceeds 15,
		// so once kills stop, full decay takes at most 15 intervals. A cutoff of zero or less caps
		// one above freeKills, so the count still reaches the stopped bucket.
		int cap = LevelZFixes.CONFIG.freeKills + Math.max(LevelZFixes.CONFIG.cutoff, 1);
		// Decay is applied before the increment and the timer then restarts, so progress toward
		// the next decay step is lost. Example: count 8, interval 200, last kill at tick 0, new
		// kill at 450 gives live 6, stored 7, timer 450.
		int liveCount = liveKillCount(state, currentTick);
		state.killCount = Math.min(liveCount + 1, cap);
		state.lastKillTick = currentTick;

		DropBucket newBucket = bucketOf(state.killCount);
		// REDUCED_START fires only when leaving NORMAL. FULLY_STOPPED fires from NORMAL or
		// REDUCED. lastNotifiedBucket goes back to NORMAL only in pollRecoveries, so partial decay
		// never re-triggers a notice.
		DropTransition transition = switch (newBucket) {
			case NORMAL -> null;
			case REDUCED -> state.lastNotifiedBucket == DropBucket.NORMAL
				? DropTransition.REDUCED_START : null;
			case STOPPED -> state.lastNotifiedBucket != DropBucket.STOPPED
				? DropTransition.FULLY_STOPPED : null;
		};

		if (transition != null) {
			state.lastNotifiedBucket = newBucket;
			markAwaiting(state, entityType);
		}
		return transition;
	}

	private static DropBucket bucketOf(int killCount) {
		int freeKills = LevelZFixes.CONFIG.freeKills;
		int cutoff = LevelZFixes.CONFIG.cutoff;
		if (killCount <= freeKills) return DropBucket.NORMAL;
		// Example: freeKills 10 and cutoff 5 give kills 1 to 10 NORMAL, 11 to 14 REDUCED and 15
		// STOPPED. A cutoff of zero or less stops drops right after freeKills.
		if (cutoff <= 0 || killCount >= freeKills + cutoff) return DropBucket.STOPPED;
		return DropBucket.REDUCED;
	}

	// Stored kill count minus one per full decay interval elapsed since the last kill.
	private static int liveKillCount(PerTypeState state, long currentTick) {
		long decayInterval = LevelZFixes.CONFIG.typeDecayIntervalTicks;
		// A decay interval of zero or less turns decay off.
		if (state.killCount <= 0 || decayInterval <= 0) {
			return state.killCount;
		}

		long elapsed = currentTick - state.lastKillTick;
		// A tick at or before the last kill means time went backwards, so no decay is applied.
		if (elapsed <= 0) {
			return state.killCount;
		}

		// Example: count 5, interval 1200, 3000 ticks elapsed gives 2 decay units and a live count
		// of 3.
		long decayUnits = elapsed / decayInterval;
		if (decayUnits >= state.killCount) {
			return 0;
		}
		if (decayUnits == 0) {
			return state.killCount;
		}

		// decayUnits is below killCount here, so the cast fits in an int.
		return state.killCount - (int) decayUnits;
	}

	/**
	 * Returns the drop chance for a given entity type based on the cutoff.
	 * Kills 1..freeKills are at 100%, subsequent kills decline with the square
	 * of the remaining fraction, and kills at freeKills+cutoff and above are at 0%.
	 */
	public double getDropChance(class_1299<?> entityType, long currentTick) {
		PerTypeState state = states.get(entityType);
		// Untracked types get full chance, and no state entry is created.
		if (state == null) return 1.0;
		int liveCount = liveKillCount(state, currentTick);

		int freeKills = LevelZFixes.CONFIG.freeKills;
		int cutoff = LevelZFixes.CONFIG.cutoff;
		int excess = liveCount - freeKills;

		if (excess <= 0) return 1.0;
		if (cutoff <= 0 || excess >= cutoff) return 0.0;

		// Example: freeKills 10, cutoff 5, live count 12 gives excess 2, ratio 0.6 and chance
		// 0.36. A live count of 14 gives chance 0.04.
		double ratio = 1.0 - (double) excess / cutoff;
		return ratio * ratio;
	}

	/**
	 * Returns the current kill count for a given entity type.
	 */
	public int getKillCount(class_1299<?> entityType, long currentTick) {
		PerTypeState state = states.get(entityType);
		return state != null ? liveKillCount(state, currentTick) : 0;
	}

	/**
	 * Sweeps {@code awaitingRecovery}; resets and drops entries whose live count
	 * has decayed to zero and returns the newly recovered types. Caller is
	 * responsible for dispatching the returned types.
	 *
	 * Live count is computed via the same {@link #liveKillCount} used by the
	 * getters, so decay applies at read time. Cost is O(awaiting.size()).
	 */
	public List<class_1299<?>> pollRecoveries(long currentTick) {
		if (awaitingRecovery.isEmpty()) {
			return List.of();
		}
		List<class_1299<?>> recovered = null;
		var it = awaitingRecovery.iterator();
		while (it.hasNext()) {
			class_1299<?> type = it.next();
			PerTypeState state = states.get(type);
			if (state == null) {
				LOGGER.error("MobFarmLimiter: awaitingRecovery contained {} but states had no entry — invariant violated, dropping",
					class_7923.field_41177.method_10221(type));
				it.remove();
				continue;
			}
			int liveCount = liveKillCount(state, currentTick);
			// Only types decayed all the way to zero recover. A type that decayed only back into
			// REDUCED stays in the set.
			if (liveCount > 0) continue;
			// The stored state is reset so the next kill counts from zero and can fire
			// REDUCED_START again.
			state.killCount = 0;
			state.lastKillTick = currentTick;
			state.lastNotifiedBucket = DropBucket.NORMAL;
			state.awaitingRecoveryNotice = false;
			it.remove();
			if (recovered == null) recovered = new ArrayList<>();
			recovered.add(type);
		}
		return recovered != null ? recovered : List.of();
	}

	/**
	 * Snapshot of {@code (entityType, liveKillCount)} for every tracked type.
	 */
	public List<Map.Entry<class_1299<?>, Integer>> snapshotKillCounts(long currentTick) {
		// Types whose count has decayed to zero are still listed until pollRecoveries or a reload
		// removes them.
		List<Map.Entry<class_1299<?>, Integer>> result = new ArrayList<>(states.size());
		for (var entry : states.entrySet()) {
			result.add(Map.entry(entry.getKey(), liveKillCount(entry.getValue(), currentTick)));
		}
		return result;
	}

	// ========================================================================
	// EVENT PROCESSING
	// ========================================================================

	/**
	 * Compute effective loot and XP allowed status for a given entity type and tick.
	 * Rolls the drop chance once per event and stores the result.
	 * Must be called once per event before reading the flags.
	 *
	 * @param entityType the entity type being processed
	 * @param currentTick the current world time
	 * @param random a Random instance for the drop chance roll
	 */
	public void computeEffectiveRates(class_1299<?> entityType, long currentTick, class_5819 random) {
		// Reset flags
		effectiveLootAllowed = true;
		effectiveXpAllowed = true;

		// AFK check: if player hasn't moved, block everything
		if (afk) {
			effectiveLootAllowed = false;
			effectiveXpAllowed = false;
			return;
		}

		// Drop chance roll - single roll shared between loot and XP
		double chance = getDropChance(entityType, currentTick);

		// Global kill cap: block all if reached
		if (isGlobalCapReached(currentTick)) {
			// The global cap overrides the drop chance. This method only reads the counter;
			// recordKillEvent increments it.
			effectiveLootAllowed = false;
			effectiveXpAllowed = false;
			return;
		}

		// Apply drop chance - single roll for both loot and XP
		effectiveLootAllowed = chance >= 1.0 || random.method_43058() < chance;
		// XP always follows loot: both are granted or both are denied.
		effectiveXpAllowed = effectiveLootAllowed;
	}

	// ========================================================================
	// STATE ACCESS
	// ========================================================================

	/** True if loot is allowed for the current event (set by computeEffectiveRates). */
	public boolean isEffectiveLootAllowed() {
		return effectiveLootAllowed;
	}

	/** True if XP is allowed for the current event (set by computeEffectiveRates). */
	public boolean isEffectiveXpAllowed() {
		return effectiveXpAllowed;
	}

	// ========================================================================
	// GLOBAL CAP
	// ========================================================================

	/**
	 * Returns true if the global kill cap has been reached.
	 * Compares the current global kill count against globalKillCap directly.
	 */
	public boolean isGlobalCapReached(long currentTick) {
		int cap = LevelZFixes.CONFIG.globalKillCap;
		// A cap of zero or less turns the global cap off.
		if (cap <= 0) return false;
		return getGlobalKillCount(currentTick) >= cap;
	}

	public int getGlobalKillCount(long currentTick) {
		long period = LevelZFixes.CONFIG.globalCapPeriodTicks;
		// An expired period reads as zero without changing state. The counter itself resets only
		// in recordKillEvent.
		if (period > 0 && currentTick - globalCapPeriodStart >= period) {
			return 0;
		}

		return globalKillCount;
	}

	/**
	 * Record a kill for the global kill counter.
	 *
	 * @param currentTick the current world time
	 */
	public void recordKillEvent(long currentTick) {
		long period = LevelZFixes.CONFIG.globalCapPeriodTicks;
		// A new period starts at the first kill after expiry, not on fixed boundaries. Example:
		// period 24000 starting at 0, next kill at 30000 opens a period running to 54000.
		if (period > 0 && currentTick - globalCapPeriodStart >= period) {
			globalKillCount = 0;
			globalCapPeriodStart = currentTick;
		}

		// The count saturates at Integer.MAX_VALUE instead of wrapping to a negative value.
		if (globalKillCount < Integer.MAX_VALUE) {
			globalKillCount++;
		}
	}

	// ========================================================================
	// AFK DETECTION
	// ========================================================================

	/**
	 * Check if the player has moved enough to not be considered AFK.
	 * Checks every afkCheckIntervalTicks against the configured minimum distance.
	 */
	public void updateAfkStatus(class_1657 player, long currentTick) {
		long interval = LevelZFixes.CONFIG.afkCheckIntervalTicks;
		double minDist = LevelZFixes.CONFIG.afkMinDistance;

		// First call: initialize reference position
		if (Double.isNaN(lastCheckX)) {
			// NaN marks that there is no reference position yet. The player is not AFK until a
			// full interval has been measured.
			lastCheckX = player.method_23317();
			lastCheckY = player.method_23318();
			lastCheckZ = player.method_23321();
			lastCheckTick = currentTick;
			afk = false;
			return;
		}

		// An interval of zero or less checks on every call. Between checks, the previous AFK
		// verdict stays in force.
		if (currentTick - lastCheckTick >= interval) {
			double dx = player.method_23317() - lastCheckX;
			double dy = player.method_23318() - lastCheckY;
			double dz = player.method_23321() - lastCheckZ;
			double distSq = dx * dx + dy * dy + dz * dz;

			// Moving exactly minDist is not AFK. A minDist of 0 never flags AFK.
			afk = distSq < minDist * minDist;
			// The reference moves every check, so distance is measured per interval, not from the
			// first position.
			lastCheckX = player.method_23317();
			lastCheckY = player.method_23318();
			lastCheckZ = player.method_23321();
			lastCheckTick = currentTick;
		}
	}

	/** True if the player has not moved beyond the configured minimum distance. */
	public boolean isAfk() {
		return afk;
	}

	// ========================================================================
	// SERIALIZATION
	// ========================================================================

	/**
	 * Serializes all limiter state to NBT.
	 * AFK position is transient and not persisted.
	 */
	public class_2487 writeToNbt() {
		// AFK position and the per-event loot and XP flags are not written; they start fresh after
		// a load.
		class_2487 root = new class_2487();

		// Per-type kill data
		class_2499 stateList = new class_2499();
		for (var entry : states.entrySet()) {
			PerTypeState state = entry.getValue();
			class_2487 stateNbt = new class_2487();
			stateNbt.method_10582(KEY_ENTITY_TYPE,
				class_7923.field_41177.method_10221(entry.getKey()).toString());
			stateNbt.method_10569(KEY_KILL_COUNT, state.killCount);
			stateNbt.method_10544(KEY_LAST_KILL_TICK, state.lastKillTick);
			// The bucket is saved by constant name. Renaming a DropBucket constant makes existing
			// entries fail to load and be discarded.
			stateNbt.method_10582(KEY_LAST_NOTIFIED_BUCKET, state.lastNotifiedBucket.name());
			// The flag is omitted when false. Reading a missing boolean gives false.
			if (state.awaitingRecoveryNotice) {
				stateNbt.method_10556(KEY_AWAITING_RECOVERY, true);
			}
			stateList.add(stateNbt);
		}
		root.method_10566(KEY_STATES, stateList);

		// Global state
		root.method_10569(KEY_GLOBAL_KILL_COUNT, globalKillCount);
		root.method_10544(KEY_GLOBAL_CAP_PERIOD_START, globalCapPeriodStart);

		return root;
	}

	/**
	 * Deserializes limiter state from NBT.
	 * Unknown entity types and incomplete entries are logged and skipped.
	 */
	public void readFromNbt(class_2487 root) {
		// Everything is cleared first, so a null root or a root without a states list loads as
		// empty state.
		states.clear();
		awaitingRecovery.clear();
		globalKillCount = 0;
		globalCapPeriodStart = 0;

		// NBT type ids: 3 = int, 4 = long, 8 = string, 9 = list, 10 = compound
		if (root == null || !root.method_10573(KEY_STATES, 9)) return;

		// Global state
		if (root.method_10573(KEY_GLOBAL_KILL_COUNT, 3)) {
			globalKillCount = root.method_10550(KEY_GLOBAL_KILL_COUNT);
		}
		if (root.method_10573(KEY_GLOBAL_CAP_PERIOD_START, 4)) {
			globalCapPeriodStart = root.method_10537(KEY_GLOBAL_CAP_PERIOD_START);
		}

		// Per-type kill data — validate entity types against the live registry
		class_2499 stateList = root.method_10554(KEY_STATES, 10);
		for (int i = 0; i < stateList.size(); i++) {
			class_2487 stateNbt = stateList.method_10602(i);

			if (!stateNbt.method_10573(KEY_ENTITY_TYPE, 8)) {
				LOGGER.warn("MobFarmLimiter: skipping entry {} — missing entity_type", i);
				continue;
			}

			String entityId = stateNbt.method_10558(KEY_ENTITY_TYPE);
			Optional<class_1299<?>> optType;
			try {
				// A malformed identifier throws class_151, which skips only this entry.
				optType = class_7923.field_41177.method_17966(class_2960.method_60654(entityId));
			} catch (class_151 e) {
				LOGGER.warn("MobFarmLimiter: invalid identifier '{}', skipping", entityId);
				continue;
			}
			if (optType.isEmpty()) {
				LOGGER.warn("MobFarmLimiter: unknown entity type '{}', skipping", entityId);
				continue;
			}

			// Entries without a stored bucket are dropped entirely instead of being loaded with a
			// default bucket.
			if (!stateNbt.method_10573(KEY_LAST_NOTIFIED_BUCKET, 8)) {
				LOGGER.info("MobFarmLimiter: discarding pre-1.2.0 entry for '{}', starting fresh", entityId);
				continue;
			}

			if (!stateNbt.method_10573(KEY_KILL_COUNT, 3)
					|| !stateNbt.method_10573(KEY_LAST_KILL_TICK, 4)) {
				LOGGER.warn("MobFarmLimiter: incomplete data for '{}', skipping", entityId);
				continue;
			}

			DropBucket loadedBucket;
			try {
				loadedBucket = DropBucket.valueOf(stateNbt.method_10558(KEY_LAST_NOTIFIED_BUCKET));
			} catch (IllegalArgumentException e) {
				LOGGER.warn("MobFarmLimiter: invalid last_notified_bucket for '{}', discarding entry", entityId);
				continue;
			}

			PerTypeState state = new PerTypeState();
			state.killCount = stateNbt.method_10550(KEY_KILL_COUNT);
			state.lastKillTick = stateNbt.method_10537(KEY_LAST_KILL_TICK);
			state.lastNotifiedBucket = loadedBucket;
			states.put(optType.get(), state);

			// awaitingRecovery is rebuilt from the per-entry flags, which keeps it in step with
			// states.
			if (stateNbt.method_10577(KEY_AWAITING_RECOVERY)) {
				markAwaiting(state, optType.get());
			}
		}
	}
}
