package ch.renrivex.levelzfixes.config;

import ch.renrivex.levelzfixes.util.SkillIdMapper;

/**
 * JustPotionRings restriction mappings.
 * These are namespace-based restrictions (all rings in the namespace have the same requirements).
 */
public class PotionRingRestrictionConfig {
    /**
     * Returns the restriction for JustPotionRings items.
     * Since all JustPotionRings items have the same requirement (skill 5, level 10),
     * we dynamically create the restriction based on the item ID namespace.
     *
     * @param itemId Full item ID (e.g., "justpotionrings:diamond_regeneration_ring")
     * @return ItemRestriction if this is a JustPotionRings item, null otherwise
     */
    public static ItemRestriction getRestriction(String itemId) {
        // The prefix includes the colon, so only this exact namespace matches. The match is
        // case-sensitive, and a null id throws.
        if (itemId.startsWith("justpotionrings:")) {
            // A new record is created on every call. Compare results with equals, not identity.
            return new ItemRestriction(itemId, SkillIdMapper.MAGIC, 10);
        }
        return null;
    }
}
