/*
 * Gives SkillRestrictionScreen a draggable scrollbar thumb, 6×31 pixels at (x+186,
 * y+20+lineIndex*156/maxRow). A left press inside it saves the press Y and the current lineIndex
 * and sets the dragging flag; while set, each left drag moves lineIndex by the vertical distance
 * from the press, scaled to rows; a left release clears the flag.
 */
package ch.renrivex.levelzfixes.mixin.client;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.levelz.screen.SkillRestrictionScreen;
import net.levelz.screen.widget.LineWidget;
import net.minecraft.class_2561;
import net.minecraft.class_437;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Environment(EnvType.CLIENT)
@Mixin(SkillRestrictionScreen.class)
public abstract class SkillRestrictionScreenMixin extends class_437 {

    private static final int THUMB_X_OFFSET = 186;
    private static final int THUMB_Y_OFFSET = 20;
    private static final int THUMB_W = 6;
    private static final int THUMB_H = 31;
    private static final int SCROLL_RANGE = 156;
    /**
     * With 10 or fewer lines maxRow is 0 and the thumb can't be dragged.
     */
    private static final int PAGE_SIZE = 10;

    @Shadow private int x;
    @Shadow private int y;
    @Shadow private int lineIndex;
    @Shadow @Final private List<LineWidget> lines;

    @Unique private boolean lzfx$dragging = false;
    @Unique private double lzfx$dragStartMouseY;
    @Unique private int lzfx$dragStartRow;

    protected SkillRestrictionScreenMixin(class_2561 title) { super(title); }

    @Unique
    private int lzfx$maxRow() {
        // A null list counts as empty; e.g. 25 lines give maxRow 15.
        if (lines == null) return 0;
        int size = lines.size();
        return size <= PAGE_SIZE ? 0 : size - PAGE_SIZE;
    }

    @Inject(method = "method_25402(DDI)Z", at = @At("HEAD"), cancellable = true)
    private void lzfx$onMouseClicked(double mouseX, double mouseY, int button, CallbackInfoReturnable<Boolean> cir) {
        if (button != 0) return;
        // Any left press drops an earlier drag before testing the thumb.
        lzfx$dragging = false;

        int maxRow = lzfx$maxRow();
        if (maxRow <= 0) return;

        // Example: lineIndex 5 with maxRow 15 gives 5*156/15 = 52, so the thumb top is at y+72.
        int thumbY = y + THUMB_Y_OFFSET + (lineIndex * SCROLL_RANGE) / maxRow;
        if (mouseX >= x + THUMB_X_OFFSET && mouseX < x + THUMB_X_OFFSET + THUMB_W
                && mouseY >= thumbY && mouseY < thumbY + THUMB_H) {
            lzfx$dragging = true;
            lzfx$dragStartMouseY = mouseY;
            lzfx$dragStartRow = lineIndex;
            // A hit consumes the click so SkillRestrictionScreen's own handling doesn't run.
            cir.setReturnValue(true);
        }
    }

    @Override
    public boolean method_25403(double mouseX, double mouseY, int button, double deltaX, double deltaY) {
        if (button == 0 && lzfx$dragging) {
            int maxRow = lzfx$maxRow();
            if (maxRow > 0) {
                double delta = mouseY - lzfx$dragStartMouseY;
                // Computed from the start row each time so rounding errors don't build up; e.g.
                // maxRow 15 and 52 pixels up give -5, so a drag from row 5 lands on 0.
                lineIndex = Math.max(0, Math.min(maxRow,
                        lzfx$dragStartRow + (int) Math.round(delta * maxRow / SCROLL_RANGE)));
            }
            // While dragging, the event is consumed even if the list has shrunk to nothing to
            // scroll.
            return true;
        }
        return super.method_25403(mouseX, mouseY, button, deltaX, deltaY);
    }

    @Override
    public boolean method_25406(double mouseX, double mouseY, int button) {
        if (button == 0) lzfx$dragging = false;
        return super.method_25406(mouseX, mouseY, button);
    }
}
