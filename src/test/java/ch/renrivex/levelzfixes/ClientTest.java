/*
 * Drives client-side LevelZ screens and the player's action-bar overlay through method calls at
 * fixed coordinates, and reads the scroll state back through the screens' row and line getters.
 * Each test builds its own player or screen, so no state passes between tests. The two screen
 * tests share the levelScreen and dragLines helpers. A drag only moves anything after a
 * method_25402 call with button 0 has been accepted on a thumb, and only until method_25406 ends
 * it.
 */
package ch.renrivex.levelzfixes;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Collections;
import java.util.List;
import java.util.function.IntSupplier;

import net.levelz.access.LevelManagerAccess;
import net.levelz.level.LevelManager;
import net.levelz.level.SkillAttribute;
import net.levelz.screen.LevelScreen;
import net.levelz.screen.SkillInfoScreen;
import net.levelz.screen.SkillRestrictionScreen;
import net.levelz.screen.widget.LineWidget;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_437;
import net.minecraft.class_746;
import net.minecraft.class_7923;

import org.junit.jupiter.api.Test;

class ClientTest {
    @Test
    void switchingToAnEmptyOrUsableItemClearsTheActionBar() {
        class_746 player = new class_746(new class_1937("minecraft:overworld", true), "Client");
        ((LevelManagerAccess) player).getLevelManager().setSkillLevel(0, 5);
        // Slot 1 gets an item under no LevelZ restriction, and slot 2 gets the crystal heart,
        // which skill 0 at level 5 does not unlock; the overlay checks below follow what happens
        // when the selection moves between them.
        player.method_31548().setStack(1, new class_1799(class_7923.field_41178.register("othermod:wand", new class_1792()), 1));
        player.method_31548().setStack(2, new class_1799(class_7923.field_41178.register("artifacts:crystal_heart", new class_1792()), 1));
        player.method_5773();
        player.method_5773();
        // After two calls with the selection unchanged, the overlay holds exactly one empty
        // message.
        assertEquals(List.of(""), Game.strings(player.overlay));
        player.method_31548().field_7545 = 2;
        player.method_5773();
        // Moving field_7545 to the locked crystal heart adds nothing, so the overlay size stays 1.
        assertEquals(1, player.overlay.size());
        player.method_31548().field_7545 = 1;
        player.method_5773();
        // Moving back to the usable wand appends a second empty message, which clears the action
        // bar again.
        assertEquals(List.of("", ""), Game.strings(player.overlay));
    }

    private static LevelScreen levelScreen(int skills, boolean showAttributes) {
        LevelManager levels = new LevelManager();
        // Only indices 12 up to skills - 1 get a level, so 16 adds four skills and 12 adds none;
        // all 20 attributes are copies of one SkillAttribute instance.
        for (int skill = 12; skill < skills; skill++) levels.setSkillLevel(skill, 0);
        return new LevelScreen(levels, Collections.nCopies(20, new SkillAttribute()), showAttributes);
    }

    @Test
    void draggingTheSkillThumbScrollsTheSkillsAndRebuildsTheButtons() {
        LevelScreen screen = levelScreen(16, false);
        assertTrue(screen.method_25402(188, 90, 0));
        assertTrue(screen.method_25403(188, 133, 0, 0, 43));
        // A 43-pixel drag moves the skills down one row and rebuilds the level buttons exactly
        // once.
        assertEquals(List.of(1, 1), List.of(screen.getSkillRow(), screen.getLevelButtonUpdates()));
        screen.method_25403(188, 1000, 0, 0, 867);
        // A drag far past the track stops at row 2, the last row with four extra skills.
        assertEquals(2, screen.getSkillRow());
        screen.method_25406(188, 1000, 0);
        // Once method_25406 has ended the drag, further motion is refused and the row stays where
        // it was.
        assertFalse(screen.method_25403(188, 90, 0, 0, -910));
        assertEquals(2, screen.getSkillRow());
        // With attributes hidden, the attribute thumb position is inert, and a point off both
        // thumbs is refused as well.
        assertFalse(screen.method_25402(272, 10, 0));
        assertFalse(screen.method_25402(100, 100, 0));
    }

    @Test
    void draggingTheAttributeThumbScrollsTheAttributesWhenShown() {
        LevelScreen screen = levelScreen(12, true);
        // With no extra skills the skill thumb position does nothing, and button 1 cannot grab the
        // attribute thumb.
        assertFalse(screen.method_25402(188, 90, 0));
        assertFalse(screen.method_25402(272, 10, 1));
        assertTrue(screen.method_25402(272, 10, 0));
        screen.method_25403(272, 73, 0, 0, 63);
        // A 63-pixel drag reaches attribute row 2 with no level button rebuild, unlike skill
        // scrolling.
        assertEquals(List.of(2, 0), List.of(screen.getAttributeRow(), screen.getLevelButtonUpdates()));
    }

    /**
     * Shared by both line-based screens: only button 0 grabs the thumb at (187, 25), and the line
     * index is clamped to 0..4 at both ends of the drag; after release, motion is no longer
     * reported as handled.
     */
    private static void dragLines(class_437 screen, IntSupplier lineIndex) {
        assertFalse(screen.method_25402(187, 25, 1));
        assertTrue(screen.method_25402(187, 25, 0));
        screen.method_25403(187, 64, 0, 0, 39);
        assertEquals(1, lineIndex.getAsInt());
        screen.method_25403(187, 1000, 0, 0, 936);
        assertEquals(4, lineIndex.getAsInt());
        screen.method_25403(187, -1000, 0, 0, -2000);
        assertEquals(0, lineIndex.getAsInt());
        screen.method_25406(187, -1000, 0);
        assertFalse(screen.method_25403(187, 1000, 0, 0, 2000));
    }

    @Test
    void draggingTheSkillInfoAndRestrictionThumbsMovesTheLineIndex() {
        SkillInfoScreen info = new SkillInfoScreen(Collections.nCopies(14, new LineWidget()));
        dragLines(info, info::getLineIndex);
        SkillRestrictionScreen restriction = new SkillRestrictionScreen(Collections.nCopies(14, new LineWidget()));
        dragLines(restriction, restriction::getLineIndex);
        // With only ten lines, even button 0 at the thumb position is refused; fourteen lines give
        // the 0..4 range checked in dragLines.
        assertFalse(new SkillInfoScreen(Collections.nCopies(10, new LineWidget())).method_25402(187, 25, 0));
    }
}
