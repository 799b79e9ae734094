/*
 * Registers a lock key binding, then at the end of every client tick first handles that key and
 * then runs StickySlotManager's slot enforcement. Each press toggles the lock on the player's
 * current slot. Unlocking removes the slot from StickySlotConfig. Locking stores the held item's
 * registry id for that slot. Every outcome is shown as an overlay message.
 */
package com.norribex.stickyslots;

import com.norribex.stickyslots.config.StickySlotConfig;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3675;
import net.minecraft.class_746;
import net.minecraft.class_7923;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class StickySlots implements ClientModInitializer {

    public static final String MOD_ID = "stickyslots";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    private static class_304 lockKeyBinding;
    /**
     * Key state from the previous tick, compared with the current state so that each press is
     * acted on only once.
     */
    private static boolean lockKeyWasDown = false;

    @Override
    public void onInitializeClient() {
        LOGGER.info("StickySlots initialised (1.21.11 build) — by Example Studio");
        // Key code 76 is the L key
        lockKeyBinding = KeyBindingHelper.registerKeyBinding(new class_304(
            "key.stickyslots.lock",
            class_3675.class_307.field_1668,
            76,
            class_304.class_11900.method_74698(class_2960.method_60654("stickyslots:stickyslots"))
        ));

        ClientTickEvents.END_CLIENT_TICK.register(mc -> {
            // Handling the key first means a slot unlocked this tick is skipped by the enforcement
            // pass that follows.
            handleLockKey(mc);
            StickySlotManager.onClientTick(mc);
        });
    }

    private void handleLockKey(class_310 mc) {
        if (mc.field_1724 == null) return;
        boolean isDown = lockKeyBinding.method_1434();
        // Acts only when the key goes from up to down, so ticks of down, down, up give one toggle.
        if (isDown && !lockKeyWasDown) {
            toggleLockOnSelectedSlot(mc);
        }
        lockKeyWasDown = isDown;
    }

    private void toggleLockOnSelectedSlot(class_310 mc) {
        class_746 player = mc.field_1724;
        StickySlotConfig config = StickySlotConfig.get();
        // Messages show this index one-based, so index 0 appears as slot 1.
        int slot = player.method_31548().method_67532();

        if (config.isLocked(slot)) {
            config.unlockSlot(slot);
            mc.field_1705.method_1758(
                class_2561.method_43470("§6[StickySlots] §rSlot §e" + (slot + 1) + "§r unlocked."),
                false
            );
        } else {
            class_1799 stack = player.method_31548().method_5438(slot);
            // An empty slot has no item id to store, so the lock is refused.
            if (stack.method_7960()) {
                mc.field_1705.method_1758(
                    class_2561.method_43470("§6[StickySlots] §cHold an item to lock this slot."),
                    false
                );
                return;
            }

            // Only the id string is saved, and StickySlotManager resolves it back to an item, so
            // stack count and other stack data are not part of the lock.
            class_2960 id = class_7923.field_41178.method_10221(stack.method_7909());
            config.lockSlot(slot, id.toString());
            mc.field_1705.method_1758(
                class_2561.method_43470("§6[StickySlots] §rSlot §e" + (slot + 1) + "§r locked to §e" + stack.method_7964().getString() + "§r."),
                false
            );
        }
    }
}
