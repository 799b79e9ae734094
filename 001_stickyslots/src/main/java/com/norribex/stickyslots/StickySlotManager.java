package com.norribex.stickyslots;

import com.norribex.stickyslots.config.StickySlotConfig;

import java.util.Map;
import java.util.Optional;

import net.minecraft.class_1661;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_746;
import net.minecraft.class_7923;

/**
 * Runs each client tick and re-asserts locked-slot item assignments.
 *
 * If the item that belongs in a locked slot is elsewhere in the player's
 * inventory, it is swapped back into that slot and an overlay message is shown.
 */
public class StickySlotManager {

    public static void onClientTick(class_310 mc) {
        // Both must be present; without a world or a player there is no inventory to enforce.
        if (mc.field_1724 == null || mc.field_1687 == null) return;

        class_746 player = mc.field_1724;
        StickySlotConfig config = StickySlotConfig.get();

        for (Map.Entry<Integer, String> entry : config.getAllLocks().entrySet()) {
            int slot = entry.getKey();
            String itemId = entry.getValue();

            // resolveItem returns the fallback item for unknown or malformed ids, so those locks
            // are skipped but stay in the config.
            class_1792 expectedItem = resolveItem(itemId);
            if (expectedItem == class_1802.field_8162) continue;

            class_1799 current = player.method_31548().method_5438(slot);

            // Slot already correct — nothing to do
            if (!current.method_7960() && current.method_31574(expectedItem)) continue;

            // Search inventory for the missing item and swap it back
            int sourceSlot = findItemInInventory(player, expectedItem, slot);
            if (sourceSlot == -1) continue; // item is gone — leave slot as it is

            swapSlots(player, sourceSlot, slot);

            // Slots are shown 1-based, so index 0 is reported as slot 1.
            mc.field_1705.method_1758(
                class_2561.method_43470("§6[StickySlots] §rRestored §e" + expectedItem.method_7864(new class_1799(expectedItem)).getString() + "§r to slot §e" + (slot + 1)),
                false
            );
        }
    }

    /**
     * Any parse or lookup failure maps to the fallback item instead of throwing out of the tick
     * loop.
     */
    private static class_1792 resolveItem(String id) {
        try {
            class_2960 loc = class_2960.method_60654(id);
            Optional<class_1792> item = class_7923.field_41178.method_17966(loc);
            return item.orElse(class_1802.field_8162);
        } catch (Exception e) {
            return class_1802.field_8162;
        }
    }

    // Searches the 36 main inventory slots (hotbar included)
    private static int findItemInInventory(class_746 player, class_1792 item, int excludeSlot) {
        // When several stacks match, the lowest index wins; the target slot itself is never used
        // as the source.
        for (int i = 0; i < 36; i++) {
            if (i == excludeSlot || StickySlotConfig.get().isLocked(i) && resolveItem(StickySlotConfig.get().getLockedItem(i)) == item) continue;
            class_1799 stack = player.method_31548().method_5438(i);
            if (!stack.method_7960() && stack.method_31574(item)) return i;
        }
        return -1;
    }

    private static void swapSlots(class_746 player, int fromSlot, int toSlot) {
        class_1661 inventory = player.method_31548();
        // Both stacks are copied before either write, so the second write still holds the original
        // contents of the target slot.
        class_1799 from = inventory.method_5438(fromSlot).method_7972();
        class_1799 to = inventory.method_5438(toSlot).method_7972();

        inventory.method_5447(toSlot, from);
        inventory.method_5447(fromSlot, to);
    }
}
