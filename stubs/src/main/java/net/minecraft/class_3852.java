// Stand-in for Minecraft's VillagerProfession.
package net.minecraft;

public final class class_3852 {
    /** Cleric. */
    public static final class_3852 field_17055 = new class_3852();
    public static final class_3852 FARMER = new class_3852();
}
