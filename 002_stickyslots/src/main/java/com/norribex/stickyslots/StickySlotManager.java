/*
 * Puts locked items back into their slots: each client tick it walks the lock map from
 * StickySlotConfig and turns each stored ID back into an Item. When a locked slot no longer holds
 * that item, it swaps in the first matching stack from the 36 inventory slots and shows a message
 * above the hotbar.
 */
package com.norribex.stickyslots;

import com.norribex.stickyslots.config.StickySlotConfig;

import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class StickySlotManager {

    public static void onClientTick(Minecraft mc) {
        if (mc.player == null || mc.level == null) return;

        LocalPlayer player = mc.player;
        StickySlotConfig config = StickySlotConfig.get();

        for (Map.Entry<Integer, String> entry : config.getAllLocks().entrySet()) {
            int slot = entry.getKey();
            String itemId = entry.getValue();

            Item expectedItem = resolveItem(itemId);
            // An unknown ID resolves to AIR and the lock is skipped.
            if (expectedItem == Items.AIR) continue;

            ItemStack current = player.getInventory().getItem(slot);

            // Slot already has the right item — nothing to do
            if (!current.isEmpty() && current.is(expectedItem)) continue;

            // Search inventory main (slots 9–35) and other quick slots (0–8, excluding the locked one)
            int sourceSlot = findItemInInventory(player, expectedItem, slot);
            // With no matching stack, the slot is left alone and tried again next tick.
            if (sourceSlot == -1) continue;

            // Swap the two slots
            swapSlots(player, sourceSlot, slot);

            // Example: slot 0 locked to a pickaxe that now sits in slot 14 swaps it back and
            // reports slot 1.
            mc.gui.setOverlayMessage(
                Component.literal("\u00a76[StickySlots] \u00a7rRestored \u00a7e"
                    + expectedItem.getName(new ItemStack(expectedItem)).getString() + "\u00a7r to slot \u00a7e"
                    + (slot + 1)),
                false
            );
        }
    }

    private static Item resolveItem(String id) {
        if (id == null) return Items.AIR;
        for (Item item : BuiltInRegistries.ITEM) {
            try {
                var key = BuiltInRegistries.ITEM.getKey(item);
                if (key.toString().equals(id)) return item;
            } catch (Exception ignored) {}
        }
        return Items.AIR;
    }

    private static int findItemInInventory(LocalPlayer player, Item item, int excludeSlot) {
        // Search all 36 slots: 0-8 = hotbar, 9-35 = main inventory
        for (int i = 0; i < 36; i++) {
            // Skipping slots locked to the same item stops two such slots from trading one stack
            // back and forth every tick.
            if (i == excludeSlot || resolveItem(StickySlotConfig.get().getLockedItem(i)) == item) continue;
            ItemStack stack = player.getInventory().getItem(i);
            if (!stack.isEmpty() && stack.is(item)) return i;
        }
        return -1;
    }

    private static void swapSlots(LocalPlayer player, int fromSlot, int toSlot) {
        Inventory inventory = player.getInventory();
        // Both stacks are read before either write, so the target's old contents, maybe empty, go
        // to the source slot.
        ItemStack from = inventory.getItem(fromSlot).copy();
        ItemStack to   = inventory.getItem(toSlot).copy();
        inventory.setItem(toSlot, from);
        inventory.setItem(fromSlot, to);
    }
}
