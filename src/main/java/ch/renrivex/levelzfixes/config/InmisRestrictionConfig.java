/*
 * Holds a fixed table from Inmis item ids to a skill and minimum level. It is filled once at class
 * load and read by exact-id lookup, which returns null for anything unlisted.
 */
package ch.renrivex.levelzfixes.config;

import ch.renrivex.levelzfixes.util.SkillIdMapper;

import java.util.HashMap;
import java.util.Map;

/**
 * Hardcoded Inmis restriction mappings (item id to LevelZ skill id and required level).
 */
public class InmisRestrictionConfig {
    private static final Map<String, ItemRestriction> RESTRICTIONS = new HashMap<>();

    static {
        // Inmis backpacks
        register("inmis:frayed_backpack", SkillIdMapper.CONSTITUTION, 5);
        // Backpack tiers step up by five constitution levels each (5, 10, 15, 20), so each later
        // tier needs the previous tier's level plus five.
        register("inmis:plated_backpack", SkillIdMapper.CONSTITUTION, 10);
        register("inmis:gilded_backpack", SkillIdMapper.CONSTITUTION, 15);
        register("inmis:bejeweled_backpack", SkillIdMapper.CONSTITUTION, 20);

        // Inmis utility
        register("inmis:ender_pouch", SkillIdMapper.MAGIC, 5);
    }

    private static void register(String itemId, int skillId, int requiredLevel) {
        RESTRICTIONS.put(itemId, new ItemRestriction(itemId, skillId, requiredLevel));
    }

    public static ItemRestriction getRestriction(String itemId) {
        return RESTRICTIONS.get(itemId);
    }
}
