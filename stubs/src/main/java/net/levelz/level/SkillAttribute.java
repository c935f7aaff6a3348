// Stand-in for LevelZ's SkillAttribute: one attribute row of the level screen.
package net.levelz.level;

public class SkillAttribute {
}
