// Stand-in for LevelZ's RestrictionHelper: a slot click is restricted when the player lacks the LevelZ
// level for the item involved (the cursor's, else the slot's).
package net.levelz.util;

import net.levelz.access.LevelManagerAccess;
import net.minecraft.class_1657;
import net.minecraft.class_1703;
import net.minecraft.class_1713;
import net.minecraft.class_1735;
import net.minecraft.class_1799;

public final class RestrictionHelper {
    private RestrictionHelper() {}

    public static boolean restrictSlotClick(class_1657 player, class_1713 actionType, class_1799 cursorStack, class_1735 slot, class_1703 handler) {
        class_1799 stack = cursorStack.method_7960() ? slot.method_7677() : cursorStack;
        return !player.method_7337() && !stack.method_7960()
                && !((LevelManagerAccess) player).getLevelManager().hasRequiredItemLevel(stack.method_7909());
    }
}
