// Stand-in for Minecraft's SlotActionType.
package net.minecraft;

public enum class_1713 {
    PICKUP,
    /** Quick move (shift-click). */
    field_7794
}
