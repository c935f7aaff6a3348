// Stand-in for LevelZ's LevelManager: a player's skill levels (the 12 LevelZ skills to start with), and
// LevelZ's item restrictions.
package net.levelz.level;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.class_1792;

public class LevelManager {
    private static final Map<class_1792, int[]> ITEM_RESTRICTIONS = new HashMap<>();
    private final Map<Integer, Integer> skills = new LinkedHashMap<>();

    public LevelManager() {
        for (int skillId = 0; skillId < 12; skillId++) {
            skills.put(skillId, 0);
        }
    }

    /** Restricts an item to players with the skill at the level or above. */
    public static void restrictItem(class_1792 item, int skillId, int level) {
        ITEM_RESTRICTIONS.put(item, new int[] {skillId, level});
    }

    public int getSkillLevel(int skillId) {
        return skills.getOrDefault(skillId, 0);
    }

    public void setSkillLevel(int skillId, int level) {
        skills.put(skillId, level);
    }

    public Map<Integer, Integer> getPlayerSkills() {
        return skills;
    }

    public boolean hasRequiredItemLevel(class_1792 item) {
        int[] restriction = ITEM_RESTRICTIONS.get(item);
        return restriction == null || getSkillLevel(restriction[0]) >= restriction[1];
    }
}
