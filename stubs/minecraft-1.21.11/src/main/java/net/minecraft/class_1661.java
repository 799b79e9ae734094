// Stand-in for Minecraft's PlayerInventory: 36 slots, 0-8 the hotbar.
package net.minecraft;

import java.util.Arrays;

public class class_1661 {

    /**
     * Only the 36 main slots; Minecraft's inventory also indexes armor and offhand past 35.
     */
    private final class_1799[] main = new class_1799[36];
    public int selectedSlot;

    public class_1661() {
        Arrays.fill(main, class_1799.EMPTY);
    }

    public class_1799 method_5438(int slot) {
        return main[slot];
    }

    public void method_5447(int slot, class_1799 stack) {
        main[slot] = stack;
    }

    public int method_67532() {
        return selectedSlot;
    }
}
