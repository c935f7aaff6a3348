package ch.renrivex.levelzfixes.util;

import ch.renrivex.levelzfixes.config.ArtifactRestrictionConfig;
import ch.renrivex.levelzfixes.config.InmisRestrictionConfig;
import ch.renrivex.levelzfixes.config.ItemRestriction;
import ch.renrivex.levelzfixes.config.PotionRingRestrictionConfig;

import net.levelz.access.LevelManagerAccess;
import net.minecraft.class_1282;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_7923;

import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Small helpers shared between mixins that hook into LevelZ logic.
 */
public class LevelZHelper {

	private static final Logger LOGGER = LoggerFactory.getLogger(LevelZHelper.class);

	// ========================================================================
	// ATTACKER RESOLUTION
	// ========================================================================

	/**
	 * Resolves the player responsible for a hit/kill: the attacker of the damage
	 * source if it is a player, otherwise the passed-in attackingPlayer.
	 */
	@Nullable
	public static class_1657 resolveAttacker(class_1282 source, @Nullable class_1657 attackingPlayer) {
		// The damage source's entity wins over the passed player. The result is null only when
		// neither gives a player.
		if (source.method_5529() instanceof class_1657 player) {
			return player;
		}
		return attackingPlayer;
	}

	// ========================================================================
	// USE ITEM SKILL BLOCK
	// ========================================================================

	/**
	 * Check if player meets skill requirements for an item
	 * @param player The player attempting to use the item
	 * @param itemStack The item stack being used
	 * @return true if allowed to use, false if blocked
	 */
	public static boolean checkSkillRequirement(class_1657 player, class_1799 itemStack) {
		// Players in creative mode skip every restriction lookup.
		if (player.method_7337()) return true;

		String itemId = class_7923.field_41178.method_10221(itemStack.method_7909()).toString();
		// Lookup order is artifact, then potion ring, then InMIS. The first config that has the
		// item decides it, so later entries for the same id are ignored.
		ItemRestriction restriction = ArtifactRestrictionConfig.getRestriction(itemId);

		if (restriction == null) {
			restriction = PotionRingRestrictionConfig.getRestriction(itemId);
		}

		// Check InMIS config
		if (restriction == null) {
			restriction = InmisRestrictionConfig.getRestriction(itemId);
		}

		// Items with no restriction in any config are always allowed.
		if (restriction == null) {
			return true;
		}

		// Check player's skill level
		if (player instanceof LevelManagerAccess access) {
			// Any exception while reading the skill level denies the item rather than allowing it.
			try {
				int playerLevel = access.getLevelManager().getSkillLevel(restriction.skillId());
				boolean hasRequiredLevel = playerLevel >= restriction.requiredLevel();

				if (!hasRequiredLevel) {
					LOGGER.debug("Player {} has skill level {} but needs {} for item {}",
						player.method_5477().getString(), playerLevel, restriction.requiredLevel(), itemId);
				}

				return hasRequiredLevel;
			} catch (Exception e) {
				LOGGER.error("Failed to check skill requirement for player {} with item {}: {}",
					player.method_5477().getString(), itemId, e.getMessage());
				return false;
			}
		}

		// A player without LevelManagerAccess is denied any restricted item.
		LOGGER.warn("Player {} does not implement LevelManagerAccess", player.method_5477().getString());
		return false;
	}
}
