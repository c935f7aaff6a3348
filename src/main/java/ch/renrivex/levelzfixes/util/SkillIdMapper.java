package ch.renrivex.levelzfixes.util;

/**
 * Numeric LevelZ skill IDs.
 * These are compared as plain numbers, so each value must equal the id LevelZ uses for that
 * skill.
 */
public class SkillIdMapper {
	// Core LevelZ skill IDs
	public static final int CONSTITUTION = 0;
	public static final int MELEE = 1;
	public static final int DEFENSE = 2;
	public static final int ARCHERY = 3;
	public static final int AGILITY = 4;
	public static final int MAGIC = 5;
	public static final int MINING = 6;
	public static final int SMITHING = 7;
	public static final int FARMING = 8;
	public static final int COOKING = 9;
	public static final int BARTERING = 10;
	public static final int LUCK = 11;
}
