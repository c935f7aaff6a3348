// Stand-in for Minecraft's LootContextParameterSet.
package net.minecraft;

public class class_8567 {
    /** Its builder, counting the bonus drops added to it. */
    public static class class_8568 {
        public int bonusDrops;
    }
}
