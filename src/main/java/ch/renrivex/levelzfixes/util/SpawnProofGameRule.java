package ch.renrivex.levelzfixes.util;

import net.fabricmc.fabric.api.gamerule.v1.GameRuleFactory;
import net.fabricmc.fabric.api.gamerule.v1.GameRuleRegistry;
import net.minecraft.class_1928;

/**
 * Custom game rule declaring the spawn-proof radius used by LevelZFixes.
 *
 * The rule is per-world and configurable via {@code /gamerule spawnProofRange <n>}.
 */
public final class SpawnProofGameRule {

	/** Default radius in blocks. */
	public static final int DEFAULT_RADIUS = 64;

	/** Inclusive upper bound in blocks. */
	public static final int MAX_RADIUS = 128;

	/**
	 * Registration runs during static initialization, so the rule exists only once init() or
	 * another access loads the class. Values are bounded from 0 to MAX_RADIUS.
	 */
	public static final class_1928.class_4313<class_1928.class_4312> SPAWN_PROOF_RANGE = GameRuleRegistry.register(
		"spawnProofRange",
		class_1928.class_5198.field_24096,
		GameRuleFactory.createIntRule(DEFAULT_RADIUS, 0, MAX_RADIUS)
	);

	private SpawnProofGameRule() {}

	/** No-op anchor to force the class to initialize during mod init, ensuring registration. */
	public static void init() {}
}
