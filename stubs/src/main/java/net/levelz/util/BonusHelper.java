// Stand-in for LevelZ's BonusHelper: the mining bonus adds a drop to the loot builder.
package net.levelz.util;

import net.minecraft.class_1657;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_8567;

public final class BonusHelper {
    private BonusHelper() {}

    public static void miningDropChanceBonus(class_1657 player, class_2680 state, class_2338 pos, class_8567.class_8568 builder) {
        builder.bonusDrops++;
    }
}
