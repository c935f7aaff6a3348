// Stand-in for Minecraft's World: its key, side and time.
package net.minecraft;

public class class_1937 {
    /** Whether this is a client world. */
    public final boolean field_9236;
    private final class_5321<class_1937> key;
    private long time;

    public class_1937(String id, boolean isClient) {
        this.key = new class_5321<>(class_2960.method_60654(id));
        this.field_9236 = isClient;
    }

    /** The world time in ticks. */
    public long method_8510() {
        return time;
    }

    public void tickTime() {
        time++;
    }

    /** The world's registry key. */
    public class_5321<class_1937> method_27983() {
        return key;
    }
}
