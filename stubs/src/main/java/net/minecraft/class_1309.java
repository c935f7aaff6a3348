// Stand-in for Minecraft's LivingEntity: its death drops loot and XP into a server world. LevelZ's
// stand-in counts a player's kills in drop().
package net.minecraft;

import net.levelz.access.PlayerDropAccess;

public class class_1309 extends class_1297 {
    /** The player that last attacked this entity. */
    protected class_1657 field_6258;
    protected int experiencePoints = 5;

    public class_1309(class_1299<?> type, class_1937 world) {
        super(type, world);
    }

    public void setAttackingPlayer(class_1657 player) {
        field_6258 = player;
    }

    /** Death. */
    public void method_6078(class_1282 source) {
        if (method_31481()) return;
        if (method_37908() instanceof class_3218 world) {
            method_16080(world, source);
        }
        remove();
    }

    /** Drops loot and XP. */
    protected void method_16080(class_3218 world, class_1282 source) {
        if (!(this instanceof class_1657) && source.method_5529() instanceof PlayerDropAccess killer) {
            killer.increaseKilledMobStat();
        }
        method_16077(source, field_6258 != null);
        method_23883(source.method_5529());
    }

    /** Drops the loot. */
    protected void method_16077(class_1282 source, boolean causedByPlayer) {
        ((class_3218) method_37908()).droppedLoot++;
    }

    /** Drops the XP orbs. */
    protected void method_23883(class_1297 attacker) {
        if (method_37908() instanceof class_3218 world && !method_41330()) {
            class_1303.method_31493(world, method_19538(), method_59923(world, attacker));
        }
    }

    /** Whether XP dropping is disabled. */
    public boolean method_41330() {
        return false;
    }

    /** The XP this entity drops. */
    public int method_59923(class_3218 world, class_1297 attacker) {
        return experiencePoints;
    }

    /** The equipment slot an item goes to. */
    public class_1304 method_32326(class_1799 stack) {
        return stack.method_7909().getEquipmentSlot();
    }
}
