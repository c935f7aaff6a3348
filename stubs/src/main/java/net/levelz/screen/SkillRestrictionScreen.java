// Stand-in for LevelZ's SkillRestrictionScreen: its lines, scrolled by lineIndex.
package net.levelz.screen;

import java.util.List;

import net.levelz.screen.widget.LineWidget;
import net.minecraft.class_2561;
import net.minecraft.class_437;

public class SkillRestrictionScreen extends class_437 {
    private int x;
    private int y;
    /**
     * Nothing in this stub ever changes lineIndex, so it stays 0, whereas LevelZ scrolls it.
     */
    private int lineIndex;
    private final List<LineWidget> lines;

    public SkillRestrictionScreen(List<LineWidget> lines) {
        super(class_2561.method_43471("screen.levelz.skill_restriction"));
        this.lines = lines;
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        return super.method_25402(mouseX, mouseY, button);
    }

    public int getLineIndex() {
        return lineIndex;
    }
}
