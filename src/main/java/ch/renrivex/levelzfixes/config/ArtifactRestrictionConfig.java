package ch.renrivex.levelzfixes.config;

import java.util.HashMap;
import java.util.Map;

/**
 * Hardcoded Artifacts restriction mappings (item id to LevelZ skill id and required level).
 */
public class ArtifactRestrictionConfig {
    /**
     * Filled only by the static block through the private register method, so the map never
     * changes after class loading.
     */
    private static final Map<String, ItemRestriction> RESTRICTIONS = new HashMap<>();

    static {
        // Arguments are the namespaced item id, the LevelZ skill id and the required level. The id
        // must match the lookup key exactly, namespace included.
        register("artifacts:anglers_hat", 8, 12);
        register("artifacts:cowboy_hat", 8, 6);
        register("artifacts:antidote_vessel", 5, 14);
        register("artifacts:warp_drive", 5, 14);
        register("artifacts:chorus_totem", 5, 8);
        register("artifacts:shock_pendant", 5, 8);
        register("artifacts:flame_pendant", 5, 10);
        register("artifacts:withered_bracelet", 5, 16);
        register("artifacts:aqua_dashers", 4, 10);
        register("artifacts:feral_claws", 4, 10);
        register("artifacts:bunny_hoppers", 4, 18);
        register("artifacts:charm_of_sinking", 4, 5);
        register("artifacts:cloud_in_a_bottle", 4, 16);
        register("artifacts:helium_flamingo", 4, 16);
        register("artifacts:scarf_of_invisibility", 4, 16);
        register("artifacts:flippers", 4, 12);
        register("artifacts:panic_necklace", 4, 8);
        register("artifacts:running_shoes", 4, 14);
        register("artifacts:snowshoes", 4, 4);
        register("artifacts:cross_necklace", 2, 12);
        register("artifacts:steadfast_spikes", 2, 12);
        register("artifacts:strider_shoes", 2, 12);
        register("artifacts:obsidian_skull", 2, 16);
        register("artifacts:thorn_pendant", 2, 6);
        register("artifacts:umbrella", 2, 2);
        register("artifacts:crystal_heart", 0, 20);
        register("artifacts:vampiric_glove", 0, 10);
        register("artifacts:digging_claws", 6, 8);
        register("artifacts:night_vision_goggles", 6, 14);
        register("artifacts:pickaxe_heater", 6, 14);
        register("artifacts:onion_ring", 6, 5);
        register("artifacts:charm_of_shrinking", 6, 12);
        register("artifacts:eternal_steak", 9, 10);
        register("artifacts:everlasting_beef", 9, 10);
        register("artifacts:novelty_drinking_hat", 9, 4);
        register("artifacts:plastic_drinking_hat", 9, 4);
        register("artifacts:rooted_boots", 9, 12);
        register("artifacts:snorkel", 9, 8);
        register("artifacts:whoopee_cushion", 9, 16);
        register("artifacts:fire_gauntlet", 1, 12);
        register("artifacts:pocket_piston", 1, 6);
        register("artifacts:power_glove", 1, 14);
        register("artifacts:golden_hook", 11, 6);
        register("artifacts:kitty_slippers", 11, 10);
        register("artifacts:lucky_scarf", 11, 14);
        register("artifacts:superstitious_hat", 11, 8);
        register("artifacts:universal_attractor", 11, 2);
        register("artifacts:villager_hat", 10, 8);
    }

    /**
     * put overwrites, so a second registration of the same item id replaces the earlier one
     * without any warning.
     */
    private static void register(String itemId, int skillId, int requiredLevel) {
        RESTRICTIONS.put(itemId, new ItemRestriction(itemId, skillId, requiredLevel));
    }

    /**
     * Exact, case-sensitive lookup. Returns null for any id not registered here, so callers must
     * treat null as "no restriction".
     */
    public static ItemRestriction getRestriction(String itemId) {
        return RESTRICTIONS.get(itemId);
    }
}
