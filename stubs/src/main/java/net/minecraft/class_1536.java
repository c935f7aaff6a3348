// Stand-in for Minecraft's FishingBobberEntity: each run of the fishing logic to its end is a bite.
package net.minecraft;

public class class_1536 extends class_1297 {
    private final class_1657 owner;
    private int bites;

    public class_1536(class_1657 owner) {
        super(class_1299.FISHING_BOBBER, owner.method_37908());
        this.owner = owner;
    }

    /** The fishing player. */
    public class_1657 method_6947() {
        return owner;
    }

    /** The fishing-logic tick at the bobber's block. */
    public void method_6949(class_2338 pos) {
        bites++;
    }

    public int getBites() {
        return bites;
    }
}
