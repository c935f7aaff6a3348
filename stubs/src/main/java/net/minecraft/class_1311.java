// Stand-in for Minecraft's SpawnGroup, each with the mob the stand-in spawns for it.
package net.minecraft;

public enum class_1311 {
    MONSTER(false, false, "zombie"),
    CREATURE(true, true, "pig");

    private final boolean peaceful;
    private final boolean rare;
    private final String mob;

    class_1311(boolean peaceful, boolean rare, String mob) {
        this.peaceful = peaceful;
        this.rare = rare;
        this.mob = mob;
    }

    /** Whether the group is peaceful. */
    public boolean method_6136() {
        return peaceful;
    }

    /** Whether the group is rare. */
    public boolean method_6135() {
        return rare;
    }

    public class_1299<?> getMobType() {
        return class_7923.field_41177.method_17966(class_2960.method_60654(mob)).orElseThrow();
    }
}
