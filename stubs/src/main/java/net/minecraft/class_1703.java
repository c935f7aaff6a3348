// Stand-in for Minecraft's ScreenHandler.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_1703 {
    /** The slots. */
    public final List<class_1735> field_7761 = new ArrayList<>();

    /**
     * Unlike Minecraft, this stub does not also add an empty entry per slot to tracked-stack
     * lists.
     */
    protected class_1735 addSlot(class_1735 slot) {
        slot.field_7874 = field_7761.size();
        field_7761.add(slot);
        return slot;
    }
}
