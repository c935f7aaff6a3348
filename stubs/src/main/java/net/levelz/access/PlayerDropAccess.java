// Stand-in for LevelZ's PlayerDropAccess: a player's killed-mob counter.
package net.levelz.access;

public interface PlayerDropAccess {
    void increaseKilledMobStat();

    void resetKilledMobStat();

    int getKilledMobStat();
}
