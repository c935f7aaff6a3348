/*
 * Maps Artifacts item ids to a fixed skill and minimum level. The static block builds the table
 * once, when the class loads, through register, and getRestriction then reads it with a single
 * lookup. register wraps each triple in an ItemRestriction keyed by the same id it stores, so a
 * lookup hands back the record whose itemId equals the key. No method outside this class adds,
 * removes or replaces entries.
 */
package ch.renrivex.levelzfixes.config;

import ch.renrivex.levelzfixes.util.SkillIdMapper;

import java.util.HashMap;
import java.util.Map;

/**
 * Hardcoded Artifacts restriction mappings (item id to LevelZ skill id and required level).
 */
public class ArtifactRestrictionConfig {
    /**
     * Keyed by the full namespaced id. Lookups are exact, case-sensitive string matches, so
     * "artifacts:Umbrella" or a bare "umbrella" finds nothing.
     */
    private static final Map<String, ItemRestriction> RESTRICTIONS = new HashMap<>();

    static {
        // There are forty-eight entries, grouped by skill, with levels from 2 (umbrella,
        // universal_attractor) up to 20 (crystal_heart). Every id here is distinct, so no call
        // replaces an earlier one.
        register("artifacts:anglers_hat", SkillIdMapper.FARMING, 12);
        register("artifacts:cowboy_hat", SkillIdMapper.FARMING, 6);
        register("artifacts:antidote_vessel", SkillIdMapper.MAGIC, 14);
        register("artifacts:warp_drive", SkillIdMapper.MAGIC, 14);
        register("artifacts:chorus_totem", SkillIdMapper.MAGIC, 8);
        register("artifacts:shock_pendant", SkillIdMapper.MAGIC, 8);
        register("artifacts:flame_pendant", SkillIdMapper.MAGIC, 10);
        register("artifacts:withered_bracelet", SkillIdMapper.MAGIC, 16);
        // Agility holds eleven of the entries, the most of any skill, ranging from snowshoes at
        // level 4 to bunny_hoppers at level 18.
        register("artifacts:aqua_dashers", SkillIdMapper.AGILITY, 10);
        register("artifacts:feral_claws", SkillIdMapper.AGILITY, 10);
        register("artifacts:bunny_hoppers", SkillIdMapper.AGILITY, 18);
        register("artifacts:charm_of_sinking", SkillIdMapper.AGILITY, 5);
        register("artifacts:cloud_in_a_bottle", SkillIdMapper.AGILITY, 16);
        register("artifacts:helium_flamingo", SkillIdMapper.AGILITY, 16);
        register("artifacts:scarf_of_invisibility", SkillIdMapper.AGILITY, 16);
        register("artifacts:flippers", SkillIdMapper.AGILITY, 12);
        register("artifacts:panic_necklace", SkillIdMapper.AGILITY, 8);
        register("artifacts:running_shoes", SkillIdMapper.AGILITY, 14);
        register("artifacts:snowshoes", SkillIdMapper.AGILITY, 4);
        register("artifacts:cross_necklace", SkillIdMapper.DEFENSE, 12);
        register("artifacts:steadfast_spikes", SkillIdMapper.DEFENSE, 12);
        register("artifacts:strider_shoes", SkillIdMapper.DEFENSE, 12);
        register("artifacts:obsidian_skull", SkillIdMapper.DEFENSE, 16);
        register("artifacts:thorn_pendant", SkillIdMapper.DEFENSE, 6);
        register("artifacts:umbrella", SkillIdMapper.DEFENSE, 2);
        register("artifacts:crystal_heart", SkillIdMapper.CONSTITUTION, 20);
        register("artifacts:vampiric_glove", SkillIdMapper.CONSTITUTION, 10);
        register("artifacts:digging_claws", SkillIdMapper.MINING, 8);
        register("artifacts:night_vision_goggles", SkillIdMapper.MINING, 14);
        register("artifacts:pickaxe_heater", SkillIdMapper.MINING, 14);
        register("artifacts:onion_ring", SkillIdMapper.MINING, 5);
        register("artifacts:charm_of_shrinking", SkillIdMapper.MINING, 12);
        register("artifacts:eternal_steak", SkillIdMapper.COOKING, 10);
        register("artifacts:everlasting_beef", SkillIdMapper.COOKING, 10);
        register("artifacts:novelty_drinking_hat", SkillIdMapper.COOKING, 4);
        register("artifacts:plastic_drinking_hat", SkillIdMapper.COOKING, 4);
        register("artifacts:rooted_boots", SkillIdMapper.COOKING, 12);
        register("artifacts:snorkel", SkillIdMapper.COOKING, 8);
        register("artifacts:whoopee_cushion", SkillIdMapper.COOKING, 16);
        register("artifacts:fire_gauntlet", SkillIdMapper.MELEE, 12);
        register("artifacts:pocket_piston", SkillIdMapper.MELEE, 6);
        register("artifacts:power_glove", SkillIdMapper.MELEE, 14);
        register("artifacts:golden_hook", SkillIdMapper.LUCK, 6);
        register("artifacts:kitty_slippers", SkillIdMapper.LUCK, 10);
        register("artifacts:lucky_scarf", SkillIdMapper.LUCK, 14);
        register("artifacts:superstitious_hat", SkillIdMapper.LUCK, 8);
        register("artifacts:universal_attractor", SkillIdMapper.LUCK, 2);
        register("artifacts:villager_hat", SkillIdMapper.BARTERING, 8);
    }

    /**
     * Uses put, so registering an id twice would keep only the last skill and level given for it.
     */
    private static void register(String itemId, int skillId, int requiredLevel) {
        RESTRICTIONS.put(itemId, new ItemRestriction(itemId, skillId, requiredLevel));
    }

    /**
     * Returns null for any id not registered above, including a null id, which HashMap accepts as
     * a lookup key. Callers must read null as "this table sets no restriction".
     */
    public static ItemRestriction getRestriction(String itemId) {
        return RESTRICTIONS.get(itemId);
    }
}
