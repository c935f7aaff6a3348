// Stand-in for Minecraft's Formatting.
package net.minecraft;

public enum class_124 {
    /** Yellow. */
    field_1054,
    /** Green. */
    field_1060,
    /** Red. */
    field_1061,
    /** Gold. */
    field_1065,
    /** White. */
    field_1068,
    /** Aqua. */
    field_1075,
    /** Gray. */
    field_1080
}
