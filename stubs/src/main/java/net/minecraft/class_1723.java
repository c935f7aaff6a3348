// Stand-in for Minecraft's PlayerScreenHandler: 0 crafting output, 1-4 crafting grid, 5-8 armor head to
// feet, 9-35 main inventory, 36-44 hotbar, 45 offhand.
package net.minecraft;

public class class_1723 extends class_1703 {
    public class_1723(class_1661 inventory) {
        class_1277 crafting = new class_1277(5);
        for (int i = 0; i < 5; i++) {
            addSlot(new class_1735(crafting, i));
        }
        for (int i = 0; i < 4; i++) {
            addSlot(new class_1735(inventory, 39 - i));
        }
        for (int i = 9; i < 36; i++) {
            addSlot(new class_1735(inventory, i));
        }
        for (int i = 0; i < 9; i++) {
            addSlot(new class_1735(inventory, i));
        }
        addSlot(new class_1735(inventory, 40));
    }
}
