// Stand-in for Minecraft's Chunk: handed through the spawn helper.
package net.minecraft;

public class class_2791 {
}
