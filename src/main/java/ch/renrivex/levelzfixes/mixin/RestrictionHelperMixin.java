package ch.renrivex.levelzfixes.mixin;

import io.wispforest.accessories.menu.variants.AccessoriesMenuBase;

import net.levelz.util.RestrictionHelper;
import net.minecraft.class_1263;
import net.minecraft.class_1277;
import net.minecraft.class_1304;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1713;
import net.minecraft.class_1723;
import net.minecraft.class_1735;
import net.minecraft.class_1799;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Narrows where {@link RestrictionHelper#restrictSlotClick} applies its level
 * restriction.
 *
 * <p>Setting the return value to {@code false} lets the click through without
 * a restriction; returning without a value leaves the decision to LevelZ.
 * <ul>
 *   <li>Shift-clicks outside the player's own screen handler are never restricted.</li>
 *   <li>Shift-clicks inside the player's screen handler are handled by
 *       {@link #handlePlayerShiftClick}.</li>
 *   <li>Other clicks in the player's screen handler or an accessories menu are
 *       left to LevelZ.</li>
 *   <li>Other clicks in any other container are not restricted on slots backed by
 *       a player inventory or a plain simple inventory.</li>
 * </ul>
 */
@Mixin(value = RestrictionHelper.class, remap = false)
public class RestrictionHelperMixin {

    // Player screen handler (PlayerScreenHandler) slot layout:
    //   0        — crafting output
    //   1–4      — crafting grid
    //   5–8      — armor
    //   9–35     — main inventory (27 slots)
    //   36–44    — hotbar (9 slots)
    //   45       — offhand
    private static final int PLAYER_MAIN_INV_START = 9;
    /**
     * Inclusive end: indexes 9 through 44 cover the 27 main and 9 hotbar slots, 36 in all.
     */
    private static final int PLAYER_HOTBAR_END = 44;
    /**
     * The slot list must hold at least 46 entries before this index is read.
     */
    private static final int PLAYER_OFFHAND_SLOT = 45;

    /**
     * Runs before any LevelZ logic. Setting a return value cancels the rest of restrictSlotClick;
     * returning without one lets it run.
     */
    @Inject(
            method = "restrictSlotClick(Lnet/minecraft/class_1657;Lnet/minecraft/class_1713;Lnet/minecraft/class_1799;Lnet/minecraft/class_1735;Lnet/minecraft/class_1703;)Z",
            at = @At("HEAD"),
            cancellable = true,
            remap = false
    )
    private static void bypassRestrictionForStorageSlots(
            class_1657 player,
            class_1713 actionType,
            class_1799 cursorStack,
            class_1735 slot,
            class_1703 handler,
            CallbackInfoReturnable<Boolean> cir
    ) {
        // QUICK_MOVE (shift-click).
        if (actionType == class_1713.field_7794) {
            if (handler instanceof class_1723) {
                // LevelZ decides only when handlePlayerShiftClick returns without setting a value.
                handlePlayerShiftClick(player, slot, handler, cir);
                return;
            }
            // Shift-clicks in non-player containers are not restricted.
            cir.setReturnValue(false);
            return;
        }

        // For other action types in the player's own screen handler, let
        // LevelZ enforce restrictions normally.
        if (handler instanceof class_1723) {
            return;
        }

        // Accessory menus are left to LevelZ as well.
        if (handler instanceof AccessoriesMenuBase) {
            return;
        }

        class_1263 inv = slot.field_7871;
        // The exact class match sends subclasses of the simple inventory on to LevelZ; instanceof
        // would have let them through as well.
        if (inv instanceof class_1661 || inv.getClass() == class_1277.class) {
            // Slot is backed by a player inventory or a plain simple inventory:
            // no restriction.
            cir.setReturnValue(false);
        }
        // Otherwise return without setting cir — let LevelZ's normal logic decide.
    }

    /**
     * Shift-click inside the player's own screen handler. LevelZ only decides
     * when the item comes from the main inventory or hotbar and its preferred
     * armor or offhand slot is still empty; every other case is not restricted.
     */
    @Unique
    private static void handlePlayerShiftClick(
            class_1657 player,
            class_1735 slot,
            class_1703 handler,
            CallbackInfoReturnable<Boolean> cir
    ) {
        class_1799 sourceStack = slot.method_7677();
        // An empty source stack has nothing to equip, so it is never restricted.
        if (sourceStack.method_7960()) {
            cir.setReturnValue(false);
            return;
        }

        // Slot.id is the index within this screen handler's slot list.
        if (handler.field_7761.size() < PLAYER_OFFHAND_SLOT + 1) {
            cir.setReturnValue(false);
            return;
        }

        // Crafting, armor and offhand slot ids fall outside 9–44 and are not restricted.
        int slotId = slot.field_7874;
        boolean isFromPlayerInv = (slotId >= PLAYER_MAIN_INV_START && slotId <= PLAYER_HOTBAR_END);
        if (!isFromPlayerInv) {
            cir.setReturnValue(false);
            return;
        }

        // Determine the player equipment slot this item would go to.
        class_1304 pref = player.method_32326(sourceStack);
        int targetIndex;
        if (pref.method_5925() == class_1304.class_1305.field_6178) {
            // Index 0 gives slot 8 and index 3 gives slot 5. Only indexes 0–3 stay within the
            // armor range 5–8.
            targetIndex = 8 - pref.method_5927(); // 8=feet … 5=head
        } else if (pref == class_1304.field_6171) {
            targetIndex = PLAYER_OFFHAND_SLOT;
        } else {
            // No dedicated equipment slot — not restricted.
            cir.setReturnValue(false);
            return;
        }

        // If the equipment slot for this item is still empty, the shift-click
        // would equip it, so LevelZ's restriction applies.
        if (!handler.field_7761.get(targetIndex).method_7681()) {
            return;
        }

        // Equipment slot is occupied — not restricted.
        cir.setReturnValue(false);
    }
}
