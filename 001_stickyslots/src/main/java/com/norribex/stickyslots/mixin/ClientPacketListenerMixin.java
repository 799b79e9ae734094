package com.norribex.stickyslots.mixin;

import com.norribex.stickyslots.StickySlotManager;

import net.minecraft.class_2653;
import net.minecraft.class_310;
import net.minecraft.class_634;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Hooks the slot update packet from the server.
 *
 * After the packet is processed (TAIL) the inventory is already updated, so
 * the locked slots are checked again and any moved locked item is swapped back.
 */
@Mixin(class_634.class)
public class ClientPacketListenerMixin {

    /**
     * Runs the full check for every lock, not only the slot named in the packet, so a moved item
     * is restored without waiting for the next tick.
     */
    @Inject(
        method = "method_11109",
        at = @At("TAIL")
    )
    private void stickyslots$onSlotSet(class_2653 packet, CallbackInfo ci) {
        // Actual enforcement is handled in StickySlotManager.onClientTick().
        StickySlotManager.onClientTick(class_310.method_1551());
    }
}
