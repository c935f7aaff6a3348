// Stand-in for Minecraft's ServerWorld: game rules, entities, and counts of the loot and XP dropped in it.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;

public class class_3218 extends class_1937 {
    public int droppedLoot;
    public int droppedXp;
    private final class_1928 gameRules = new class_1928();
    private final List<class_1297> entities = new ArrayList<>();

    public class_3218(String id) {
        super(id, false);
    }

    /** The game rules. */
    public class_1928 method_8450() {
        return gameRules;
    }

    /** Adds an entity; Fabric API's ENTITY_LOAD fires. */
    public void spawnEntity(class_1297 entity) {
        entities.add(entity);
        ServerEntityEvents.ENTITY_LOAD.invoker().onLoad(entity, this);
    }

    /** The entities of a type inside a box that pass the predicate. */
    public <T extends class_1297> List<T> method_18023(class_5575<class_1297, T> filter, class_238 box, Predicate<? super T> predicate) {
        List<T> result = new ArrayList<>();
        for (class_1297 entity : entities) {
            T value = filter.downcast(entity);
            if (value != null && !entity.method_31481() && box.contains(entity.method_19538()) && predicate.test(value)) {
                result.add(value);
            }
        }
        return result;
    }

    /** The closest player within maxDistance (any distance when negative), or null. */
    public class_1657 method_18459(double x, double y, double z, double maxDistance, boolean ignoreCreative) {
        class_1657 closest = null;
        double best = maxDistance < 0 ? Double.MAX_VALUE : maxDistance * maxDistance;
        for (class_1297 entity : entities) {
            if (entity instanceof class_1657 player && !player.method_31481() && !(ignoreCreative && player.method_7337())) {
                double distance = player.method_5707(new class_243(x, y, z));
                if (distance < best) {
                    best = distance;
                    closest = player;
                }
            }
        }
        return closest;
    }
}
