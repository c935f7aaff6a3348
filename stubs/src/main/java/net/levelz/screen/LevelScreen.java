// Stand-in for LevelZ's LevelScreen: the skill list scrolled by skillRow, the attribute list (when shown)
// by attributeRow; its level buttons are rebuilt on request.
package net.levelz.screen;

import java.util.List;

import net.levelz.level.LevelManager;
import net.levelz.level.SkillAttribute;
import net.minecraft.class_2561;
import net.minecraft.class_437;

public class LevelScreen extends class_437 {
    private int x;
    private int y;
    private int skillRow;
    private int attributeRow;
    private boolean showAttributes;
    private List<SkillAttribute> attributes;
    private LevelManager levelManager;
    private int levelButtonUpdates;

    public LevelScreen(LevelManager levelManager, List<SkillAttribute> attributes, boolean showAttributes) {
        super(class_2561.method_43471("screen.levelz.skill_screen"));
        this.levelManager = levelManager;
        this.attributes = attributes;
        this.showAttributes = showAttributes;
    }

    public static boolean isPointWithinBounds(int x, int y, int width, int height, double pointX, double pointY) {
        return pointX >= x && pointX < x + width && pointY >= y && pointY < y + height;
    }

    public void updateLevelButtons() {
        // Only counts the calls, while LevelZ's screen updates its level buttons here.
        levelButtonUpdates++;
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        return super.method_25402(mouseX, mouseY, button);
    }

    @Override
    public boolean method_25406(double mouseX, double mouseY, int button) {
        return super.method_25406(mouseX, mouseY, button);
    }

    public int getSkillRow() {
        return skillRow;
    }

    public int getAttributeRow() {
        return attributeRow;
    }

    public int getLevelButtonUpdates() {
        return levelButtonUpdates;
    }
}
