/*
 * Checks the mod's item restrictions: equipping accessories through AccessoriesContainer, slot
 * clicks through RestrictionHelper.restrictSlotClick, and LevelZ's mining drop bonus. JUnit builds
 * a fresh instance per test method, so each test gets a new player from the shared server. The
 * registered items and the restrictItem calls are static and shared by all tests. equip returns
 * whether the item was accepted, and click returns true where the click is expected to be
 * restricted.
 */
package ch.renrivex.levelzfixes;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.wispforest.accessories.api.AccessoriesContainer;
import io.wispforest.accessories.menu.variants.AccessoriesMenuBase;

import java.util.List;

import net.levelz.access.LevelManagerAccess;
import net.levelz.level.LevelManager;
import net.levelz.util.BonusHelper;
import net.levelz.util.RestrictionHelper;
import net.minecraft.class_1263;
import net.minecraft.class_1277;
import net.minecraft.class_1304;
import net.minecraft.class_1703;
import net.minecraft.class_1713;
import net.minecraft.class_1723;
import net.minecraft.class_1735;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3222;
import net.minecraft.class_7923;
import net.minecraft.class_8567;

import org.junit.jupiter.api.Test;

class EquipSlotBonusTest {
    /**
     * Four items under fixed ids: the tests show the first three gated by skill levels and OTHER
     * never refused.
     */
    private static final class_1792 CRYSTAL_HEART = class_7923.field_41178.register("artifacts:crystal_heart", new class_1792());
    private static final class_1792 RING = class_7923.field_41178.register("justpotionrings:diamond_regeneration_ring", new class_1792());
    private static final class_1792 ENDER_POUCH = class_7923.field_41178.register("inmis:ender_pouch", new class_1792());
    private static final class_1792 OTHER = class_7923.field_41178.register("othermod:charm", new class_1792());
    /**
     * HELMET and SHIELD carry an equipment slot while SWORD has none, which the shift-click checks
     * depend on.
     */
    private static final class_1792 HELMET = new class_1792(class_1304.HEAD);
    private static final class_1792 SHIELD = new class_1792(class_1304.field_6171);
    private static final class_1792 SWORD = new class_1792();

    static {
        // All three get the same LevelZ restriction, and nothing in this class lifts it for the
        // player, so each counts as locked in the click tests.
        for (class_1792 item : List.of(HELMET, SHIELD, SWORD)) LevelManager.restrictItem(item, 2, 10);
    }

    private final class_3222 player = Game.SERVER.join("Adventurer", 0);

    private LevelManager levels() {
        return ((LevelManagerAccess) player).getLevelManager();
    }

    private boolean equip(class_1792 item) {
        // Builds a new "charm" container for the test's player on every call and equips a single
        // stack into it.
        return new AccessoriesContainer(player, "charm").equip(new class_1799(item, 1));
    }

    @Test
    void accessoriesNeedTheLevelZSkillLevel() {
        levels().setSkillLevel(0, 5);
        // Level 5 in skill 0 is too low for the crystal heart: the equip is refused and the reason
        // goes to the overlay.
        assertFalse(equip(CRYSTAL_HEART));
        assertEquals(List.of("Locked: your skill level is too low"), Game.strings(player.overlay));
        levels().setSkillLevel(0, 20);
        assertTrue(equip(CRYSTAL_HEART));
    }

    @Test
    void ringsAndPouchesNeedMagicAndOtherItemsAndCreativePlayersPass() {
        levels().setSkillLevel(5, 9);
        // With skill 5 at 9, the ring is refused but the ender pouch is accepted, and OTHER passes
        // regardless of level.
        assertEquals(List.of(false, true, true), List.of(equip(RING), equip(ENDER_POUCH), equip(OTHER)));
        levels().setSkillLevel(5, 4);
        // At level 4 the pouch is refused too, so its threshold lies somewhere from 5 to 9.
        assertFalse(equip(ENDER_POUCH));
        player.setCreative(true);
        // Creative mode skips the level check, and a container with no owning player accepts the
        // item as well.
        assertTrue(equip(CRYSTAL_HEART));
        assertTrue(new AccessoriesContainer(null, "charm").equip(new class_1799(CRYSTAL_HEART, 1)));
    }

    private boolean click(class_1713 action, class_1735 slot, class_1703 handler) {
        // Passes an empty cursor stack, so only the action, the slot's contents and the handler
        // decide the result.
        return RestrictionHelper.restrictSlotClick(player, action, class_1799.EMPTY, slot, handler);
    }

    @Test
    void shiftClicksAreRestrictedOnlyWhenTheyWouldEquipALockedItem() {
        class_1723 handler = new class_1723(player.method_31548());
        player.method_31548().setStack(0, new class_1799(HELMET, 1));
        player.method_31548().setStack(9, new class_1799(SHIELD, 1));
        player.method_31548().setStack(10, new class_1799(SWORD, 1));
        player.method_31548().setStack(40, new class_1799(HELMET, 1));
        List<class_1735> slots = handler.field_7761;
        // Handler slot 36 is expected to be restricted while the helmet sits at inventory index 0.
        assertTrue(click(class_1713.field_7794, slots.get(36), handler));
        // Shift-clicks on handler slots 45, 10 and 37 are left alone.
        assertEquals(List.of(false, false, false), List.of(click(class_1713.field_7794, slots.get(45), handler),
                click(class_1713.field_7794, slots.get(10), handler), click(class_1713.field_7794, slots.get(37), handler)));
        // Handler slot 9 is not restricted while inventory index 40 is occupied, but becomes
        // restricted once that index is emptied. This follows the rule that only a shift-click
        // that would equip the locked item is blocked.
        assertFalse(click(class_1713.field_7794, slots.get(9), handler));
        player.method_31548().setStack(40, class_1799.EMPTY);
        assertTrue(click(class_1713.field_7794, slots.get(9), handler));
        player.method_31548().setStack(39, new class_1799(SWORD, 1));
        // With SWORD at inventory index 39, the shift-click on handler slot 36 is no longer
        // restricted.
        assertFalse(click(class_1713.field_7794, slots.get(36), handler));
        // A PICKUP on handler slot 5 is restricted, even though it is not a shift-click.
        assertTrue(click(class_1713.PICKUP, slots.get(5), handler));
    }

    @Test
    void otherContainersRestrictOnlyWhatLevelZRestrictsBeyondPlainInventories() {
        class_1277 plain = new class_1277(1);
        // The anonymous subclass gives a container whose runtime class is not class_1277 itself.
        class_1263 custom = new class_1277(1) {};
        plain.setStack(0, new class_1799(HELMET, 1));
        custom.setStack(0, new class_1799(HELMET, 1));
        player.method_31548().setStack(0, new class_1799(HELMET, 1));
        class_1703 chest = new class_1703() {};
        class_1703 accessories = new AccessoriesMenuBase() {};
        // Shift-clicking from the custom container within a plain class_1703 is not restricted.
        assertFalse(click(class_1713.field_7794, new class_1735(custom, 0), chest));
        // With PICKUP in a plain menu, only the custom container's helmet is restricted; the plain
        // class_1277 and the player's own inventory are not.
        assertEquals(List.of(false, false, true), List.of(click(class_1713.PICKUP, new class_1735(plain, 0), chest),
                click(class_1713.PICKUP, new class_1735(player.method_31548(), 0), chest),
                click(class_1713.PICKUP, new class_1735(custom, 0), chest)));
        // Inside an AccessoriesMenuBase, even the plain inventory's helmet is restricted.
        assertTrue(click(class_1713.PICKUP, new class_1735(plain, 0), accessories));
    }

    private int miningBonus(class_2248 block) {
        class_8567.class_8568 builder = new class_8567.class_8568();
        BonusHelper.miningDropChanceBonus(player, new class_2680(block), new class_2338(0, 12, 0), builder);
        // Only the bonusDrops count on the fresh builder is read, at position (0, 12, 0).
        return builder.bonusDrops;
    }

    @Test
    void ancientDebrisGetsNoMiningBonus() {
        // field_22109 gets no bonus drops, while DIAMOND_ORE gets one for the same player and
        // position.
        assertEquals(0, miningBonus(class_2246.field_22109));
        assertEquals(1, miningBonus(class_2246.DIAMOND_ORE));
    }
}
