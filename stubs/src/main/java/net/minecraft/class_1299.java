// Stand-in for Minecraft's EntityType: the vanilla types the stand-in game uses, registered by id.
package net.minecraft;

public final class class_1299<T extends class_1297> {
    public static final class_1299<class_1657> PLAYER = register("player");
    public static final class_1299<class_1309> ZOMBIE = register("zombie");
    public static final class_1299<class_1309> SKELETON = register("skeleton");
    public static final class_1299<class_1309> CREEPER = register("creeper");
    public static final class_1299<class_1309> SPIDER = register("spider");
    public static final class_1299<class_1309> PIG = register("pig");
    public static final class_1299<class_1646> VILLAGER = register("villager");
    public static final class_1299<class_1536> FISHING_BOBBER = register("fishing_bobber");

    private final String translationKey;

    /**
     * Unlike Minecraft's EntityType, a type here holds only its translation key, with no spawn
     * group, size or entity factory.
     */
    private class_1299(String translationKey) {
        this.translationKey = translationKey;
    }

    private static <T extends class_1297> class_1299<T> register(String id) {
        return class_7923.field_41177.register("minecraft:" + id, new class_1299<>("entity.minecraft." + id));
    }

    /** The type's name. */
    public class_2561 method_5897() {
        return class_2561.method_43471(translationKey);
    }
}
