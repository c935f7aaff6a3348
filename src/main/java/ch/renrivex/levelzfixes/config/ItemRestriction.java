package ch.renrivex.levelzfixes.config;

/**
 * Represents a level restriction for an item.
 * @param itemId Full item ID (namespace:path, e.g., "inmis:ender_pouch")
 * @param skillId LevelZ skill ID
 * @param requiredLevel Minimum level required to use the item
 */
public record ItemRestriction(String itemId, int skillId, int requiredLevel) {
}
