/*
 * A left press on either thumb records which target it hit, the press Y and the starting row; each
 * later left drag turns the total vertical offset from that press into a row, and a left release
 * clears the target. Rows are derived from the start row every time rather than accumulated, so
 * rounding does not build up over a long drag.
 */
package ch.renrivex.levelzfixes.mixin.client;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.levelz.level.LevelManager;
import net.levelz.level.SkillAttribute;
import net.levelz.screen.LevelScreen;
import net.minecraft.class_2561;
import net.minecraft.class_437;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Makes the scrollbar thumbs in {@link LevelScreen} draggable.
 *
 * <ol>
 *   <li>Skills ({@code skillRow}) — thumb at {@code (x+186, y+87+skillRow*86/maxRow, 6×34)}</li>
 *   <li>Attributes ({@code attributeRow}) — thumb at {@code (x+270, y+8+attributeRow*158/maxRow, 6×41)} — only when {@code showAttributes}</li>
 * </ol>
 */
@Environment(EnvType.CLIENT)
@Mixin(LevelScreen.class)
public abstract class LevelScreenMixin extends class_437 {

    /**
     * Values of lzfx$dragTarget: no drag, the skill thumb, or the attribute thumb.
     */
    private static final int TARGET_NONE = 0;
    private static final int TARGET_SKILL = 1;
    private static final int TARGET_ATTRIBUTE = 2;

    private static final int SKILL_THUMB_X_OFFSET = 186;
    private static final int SKILL_THUMB_Y_OFFSET = 87;
    private static final int SKILL_THUMB_W = 6;
    private static final int SKILL_THUMB_H = 34;
    /**
     * Track travel in pixels: the thumb top moves from y+87 at row 0 to y+173 at maxRow.
     */
    private static final int SKILL_SCROLL_RANGE = 86;
    private static final int SKILL_PAGE_SIZE = 12;

    private static final int ATTR_THUMB_X_OFFSET = 270;
    private static final int ATTR_THUMB_Y_OFFSET = 8;
    private static final int ATTR_THUMB_W = 6;
    private static final int ATTR_THUMB_H = 41;
    private static final int ATTR_SCROLL_RANGE = 158;
    private static final int ATTR_PAGE_SIZE = 15;

    @Shadow private int x;
    @Shadow private int y;
    @Shadow private int skillRow;
    @Shadow private int attributeRow;
    @Shadow private boolean showAttributes;

    @Shadow private List<SkillAttribute> attributes;
    @Shadow private LevelManager levelManager;

    @Shadow public abstract void updateLevelButtons();

    /**
     * Drag state set by a thumb press and read by every drag until the left button is released or
     * pressed again.
     */
    @Unique private int lzfx$dragTarget = TARGET_NONE;
    @Unique private double lzfx$dragStartMouseY;
    @Unique private int lzfx$dragStartRow;

    protected LevelScreenMixin(class_2561 title) { super(title); }

    /**
     * Last reachable skillRow, 0 with no manager or nothing to scroll; the overflow is rounded up
     * to whole rows, e.g. 17 skills give (17-12+1)/2 = 3 and 13 skills give 1.
     */
    @Unique
    private int lzfx$skillMaxRow() {
        if (levelManager == null) return 0;
        int size = levelManager.getPlayerSkills().size();
        if (size <= SKILL_PAGE_SIZE) return 0;
        // Skills are laid out two per row.
        return (size - SKILL_PAGE_SIZE + 1) / 2;
    }

    /**
     * One attribute per row, so e.g. 20 attributes give maxRow 5.
     */
    @Unique
    private int lzfx$attributeMaxRow() {
        if (attributes == null) return 0;
        int size = attributes.size();
        if (size <= ATTR_PAGE_SIZE) return 0;
        return size - ATTR_PAGE_SIZE;
    }

    @Inject(method = "method_25402(DDI)Z", at = @At("HEAD"), cancellable = true)
    private void lzfx$onMouseClicked(double mouseX, double mouseY, int button, CallbackInfoReturnable<Boolean> cir) {
        if (button != 0) return;
        // Every left press clears the previous target first, so a press that misses both thumbs
        // starts no drag.
        lzfx$dragTarget = TARGET_NONE;

        int skillMax = lzfx$skillMaxRow();
        // The maxRow check guards the division below; with nothing to scroll the thumb can't be
        // grabbed.
        if (skillMax > 0) {
            // Integer division: skillRow 2 with skillMax 4 puts the thumb top at y+87+43.
            int thumbY = y + SKILL_THUMB_Y_OFFSET + (skillRow * SKILL_SCROLL_RANGE) / skillMax;
            if (LevelScreen.isPointWithinBounds(x + SKILL_THUMB_X_OFFSET, thumbY, SKILL_THUMB_W, SKILL_THUMB_H, mouseX, mouseY)) {
                lzfx$dragTarget = TARGET_SKILL;
                lzfx$dragStartMouseY = mouseY;
                lzfx$dragStartRow = skillRow;
                // Cancels the rest of LevelScreen's click handling for this press.
                cir.setReturnValue(true);
                return;
            }
        }
        // A miss on both thumbs falls through to LevelScreen's own click handling.
        if (showAttributes) {
            int attrMax = lzfx$attributeMaxRow();
            if (attrMax > 0) {
                int thumbY = y + ATTR_THUMB_Y_OFFSET + (attributeRow * ATTR_SCROLL_RANGE) / attrMax;
                if (LevelScreen.isPointWithinBounds(x + ATTR_THUMB_X_OFFSET, thumbY, ATTR_THUMB_W, ATTR_THUMB_H, mouseX, mouseY)) {
                    lzfx$dragTarget = TARGET_ATTRIBUTE;
                    lzfx$dragStartMouseY = mouseY;
                    lzfx$dragStartRow = attributeRow;
                    cir.setReturnValue(true);
                }
            }
        }
    }

    @Override
    public boolean method_25403(double mouseX, double mouseY, int button, double deltaX, double deltaY) {
        if (button == 0 && lzfx$dragTarget != TARGET_NONE) {
            // Offset from the press, not from the last event: maxRow 4 and 43 pixels down give
            // round(43*4/86) = 2 rows past the start, clamped to [0, maxRow].
            double delta = mouseY - lzfx$dragStartMouseY;
            if (lzfx$dragTarget == TARGET_SKILL) {
                int maxRow = lzfx$skillMaxRow();
                if (maxRow > 0) {
                    int newRow = Math.max(0, Math.min(maxRow,
                            lzfx$dragStartRow + (int) Math.round(delta * maxRow / SKILL_SCROLL_RANGE)));
                    // Buttons are refreshed only when the row really changes, not on every mouse
                    // move.
                    if (newRow != skillRow) {
                        skillRow = newRow;
                        updateLevelButtons();
                    }
                }
            } else if (lzfx$dragTarget == TARGET_ATTRIBUTE) {
                int maxRow = lzfx$attributeMaxRow();
                if (maxRow > 0) {
                    attributeRow = Math.max(0, Math.min(maxRow,
                            lzfx$dragStartRow + (int) Math.round(delta * maxRow / ATTR_SCROLL_RANGE)));
                }
            }
            // An active drag consumes the event even if maxRow has dropped to 0.
            return true;
        }
        // Other buttons, or left drags with no active target, go to the superclass handler.
        return super.method_25403(mouseX, mouseY, button, deltaX, deltaY);
    }

    @Inject(method = "method_25406(DDI)Z", at = @At("HEAD"))
    private void lzfx$onMouseReleased(double mouseX, double mouseY, int button, CallbackInfoReturnable<Boolean> cir) {
        // Runs at the head without cancelling, so LevelScreen's own release handling still
        // follows.
        if (button == 0) lzfx$dragTarget = TARGET_NONE;
    }
}
