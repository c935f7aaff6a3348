package ch.renrivex.levelzfixes.client;

import ch.renrivex.levelzfixes.util.LevelZHelper;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_2561;

/**
 * Client-side helper that clears LevelZ error messages when player switches to valid items.
 */
@Environment(EnvType.CLIENT)
public class ActionBarClearer {

    /**
     * Called when the player's hotbar slot changes to check if the new item can be used.
     */
    public static void onSlotChange(class_1657 player, int newSlot) {
        // A null player is ignored.
        if (player == null) return;

        // newSlot is used directly as the inventory index, so callers must pass a valid slot.
        class_1799 newItem = player.method_31548().method_5438(newSlot);

        // If the new item can be used, clear any error message
        if (meetsSkillRequirements(player, newItem)) {
            // The action bar is only cleared for usable items. Switching to a locked item leaves
            // the current message, and clearing replaces any action bar text, not only LevelZ
            // errors.
            clearActionBar(player);
        }
    }

    private static boolean meetsSkillRequirements(class_1657 player, class_1799 itemStack) {
        // An empty slot has no skill requirement
        if (itemStack.method_7960()) {
            return true;
        }

        return LevelZHelper.checkSkillRequirement(player, itemStack);
    }

    /**
     * Clears the action bar by sending an empty message.
     */
    private static void clearActionBar(class_1657 player) {
        // Send empty message to actively clear the action bar
        player.method_7353(class_2561.method_43473(), true);
    }
}
