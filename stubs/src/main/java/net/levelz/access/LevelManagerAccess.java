// Stand-in for LevelZ's LevelManagerAccess: what LevelZ adds to players.
package net.levelz.access;

import net.levelz.level.LevelManager;

public interface LevelManagerAccess {
    LevelManager getLevelManager();
}
