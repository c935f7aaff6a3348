// Stand-in for Minecraft's Screen: mouse events, not handled unless a screen handles them.
package net.minecraft;

public abstract class class_437 {
    protected final class_2561 title;

    protected class_437(class_2561 title) {
        this.title = title;
    }

    /** Mouse click. */
    public boolean method_25402(double mouseX, double mouseY, int button) {
        return false;
    }

    /** Mouse drag. */
    public boolean method_25403(double mouseX, double mouseY, int button, double deltaX, double deltaY) {
        return false;
    }

    /** Mouse release. */
    public boolean method_25406(double mouseX, double mouseY, int button) {
        return false;
    }
}
