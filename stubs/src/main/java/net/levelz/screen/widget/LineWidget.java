// Stand-in for LevelZ's LineWidget: one line of a skill screen.
package net.levelz.screen.widget;

public class LineWidget {
}
