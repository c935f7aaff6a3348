// Stand-in for LevelZ's player mixin: every player gets a LevelManager and a killed-mob counter.
package net.levelz.mixin;

import net.levelz.access.LevelManagerAccess;
import net.levelz.access.PlayerDropAccess;
import net.levelz.level.LevelManager;
import net.minecraft.class_1657;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

@Mixin(class_1657.class)
public abstract class PlayerEntityMixin implements LevelManagerAccess, PlayerDropAccess {
    @Unique
    private final LevelManager levelManager = new LevelManager();
    @Unique
    private int killedMobs;

    @Override
    public LevelManager getLevelManager() {
        return levelManager;
    }

    @Override
    public void increaseKilledMobStat() {
        killedMobs++;
    }

    @Override
    public void resetKilledMobStat() {
        killedMobs = 0;
    }

    @Override
    public int getKilledMobStat() {
        return killedMobs;
    }
}
