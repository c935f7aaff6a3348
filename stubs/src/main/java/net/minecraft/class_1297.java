// Stand-in for Minecraft's Entity: type, world, position, removal, uuid and random.
package net.minecraft;

import java.util.UUID;

public class class_1297 {
    private final class_1299<?> type;
    private final UUID uuid = UUID.randomUUID();
    private final class_5819 random = new class_5819(uuid.getLeastSignificantBits());
    private class_1937 world;
    private double x;
    private double y;
    private double z;
    private boolean removed;

    public class_1297(class_1299<?> type, class_1937 world) {
        this.type = type;
        this.world = world;
    }

    /** The entity's type. */
    public class_1299<?> method_5864() {
        return type;
    }

    /** The entity's world. */
    public class_1937 method_37908() {
        return world;
    }

    /** Moves the entity, into another world when it differs. */
    public void setPosition(class_1937 world, double x, double y, double z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** Whether the entity is removed. */
    public boolean method_31481() {
        return removed;
    }

    public void remove() {
        removed = true;
    }

    /** The entity's name. */
    public class_2561 method_5477() {
        return type.method_5897();
    }

    public double method_23317() {
        return x;
    }

    public double method_23318() {
        return y;
    }

    public double method_23321() {
        return z;
    }

    /** The position. */
    public class_243 method_19538() {
        return new class_243(x, y, z);
    }

    /** The squared distance to a point. */
    public double method_5707(class_243 pos) {
        double dx = x - pos.x();
        double dy = y - pos.y();
        double dz = z - pos.z();
        return dx * dx + dy * dy + dz * dz;
    }

    /** The uuid as a string. */
    public String method_5845() {
        return uuid.toString();
    }

    /** The entity's random. */
    public class_5819 method_59922() {
        return random;
    }
}
