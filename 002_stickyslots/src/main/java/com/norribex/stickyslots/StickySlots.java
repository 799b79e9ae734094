/*
 * Client entry point that registers one end-of-tick handler, which first checks the L key and then
 * lets StickySlotManager restore locked items. A fresh press of L with no screen open locks the
 * selected hotbar slot to the item it holds, or unlocks it if it is already locked. The result is
 * reported above the hotbar.
 */
package com.norribex.stickyslots;

import com.norribex.stickyslots.config.StickySlotConfig;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

import org.lwjgl.glfw.GLFW;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class StickySlots implements ClientModInitializer {

    public static final String MOD_ID = "stickyslots";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    // L key to lock/unlock
    private static final int LOCK_KEY = GLFW.GLFW_KEY_L;
    /**
     * Key state from the previous tick, used to act once per press rather than on every tick the
     * key is held.
     */
    private static boolean lockKeyWasDown = false;

    @Override
    public void onInitializeClient() {
        LOGGER.info("StickySlots initialised \u2014 by Example Crafts");

        // Register end-of-tick handler for restoring locked items
        ClientTickEvents.END_CLIENT_TICK.register(mc -> {
            handleLockKey(mc);
            StickySlotManager.onClientTick(mc);
        });
    }

    private void handleLockKey(Minecraft mc) {
        if (mc.player == null) return;

        // The key is read directly from the window each tick, and not while a screen is open.
        long window = mc.getWindow().handle();
        boolean isDown = mc.screen == null && GLFW.glfwGetKey(window, LOCK_KEY) == GLFW.GLFW_PRESS;

        if (isDown && !lockKeyWasDown) {
            toggleLockOnSelectedSlot(mc);
        }
        lockKeyWasDown = isDown;
    }

    private void toggleLockOnSelectedSlot(Minecraft mc) {
        LocalPlayer player = mc.player;
        var config = StickySlotConfig.get();
        // The selected slot is a hotbar index, so this path locks only hotbar slots.
        int slot = player.getInventory().getSelectedSlot();

        if (config.isLocked(slot)) {
            config.unlockSlot(slot);
            mc.gui.setOverlayMessage(
                Component.literal("\u00a76[StickySlots] \u00a7rSlot \u00a7e" + (slot + 1)
                    + "\u00a7r unlocked."),
                false
            );
        } else {
            ItemStack stack = player.getInventory().getItem(slot);
            // Locking needs a held item, since the lock stores that item's ID.
            if (stack.isEmpty()) {
                mc.gui.setOverlayMessage(
                    Component.literal("\u00a76[StickySlots] \u00a7cHold an item to lock this slot."),
                    false
                );
                return;
            }

            // The registry key as namespace:path text, the same form resolveItem compares against.
            String id = BuiltInRegistries.ITEM.getKey(stack.getItem()).toString();
            config.lockSlot(slot, id);
            mc.gui.setOverlayMessage(
                Component.literal("\u00a76[StickySlots] \u00a7rSlot \u00a7e" + (slot + 1)
                    + "\u00a7r locked to \u00a7e" + stack.getHoverName().getString() + "\u00a7r."),
                false
            );
        }
    }
}
