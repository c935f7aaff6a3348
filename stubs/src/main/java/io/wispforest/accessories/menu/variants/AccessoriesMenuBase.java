// Stand-in for Accessories' AccessoriesMenuBase: the accessories screen handler.
package io.wispforest.accessories.menu.variants;

import net.minecraft.class_1703;

public abstract class AccessoriesMenuBase extends class_1703 {
}
