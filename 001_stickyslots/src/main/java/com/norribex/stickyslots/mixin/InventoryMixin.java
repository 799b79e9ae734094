package com.norribex.stickyslots.mixin;

import com.norribex.stickyslots.config.StickySlotConfig;

import net.minecraft.class_1661;
import net.minecraft.class_1799;
import net.minecraft.class_310;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Observes items being set into the player's hotbar slots.
 *
 * It checks whether a locked hotbar slot of the local player's own inventory
 * was changed, but takes no action; re-assertion happens elsewhere.
 */
@Mixin(class_1661.class)
public class InventoryMixin {

    @Inject(
        method = "method_5447",
        at = @At("TAIL")
    )
    private void stickyslots$onSetItem(int slot, class_1799 stack, CallbackInfo ci) {
        // Only care about hotbar slots 0–8
        if (slot < 0 || slot > 8) return;

        // Only this player's own inventory on the client
        class_310 mc = class_310.method_1551();
        if (mc.field_1724 == null) return;
        // The cast through Object lets the mixin compare itself by identity with the player's own
        // inventory; any other inventory is ignored.
        if (((class_1661)(Object) this) != mc.field_1724.method_31548()) return;

        StickySlotConfig config = StickySlotConfig.get();
        // Nothing follows this check, so locked and unlocked writes behave the same; the writes
        // made by swapSlots also pass through here.
        if (!config.isLocked(slot)) return;

        // setItem is not cancelled here — just let it happen.
        // The ClientPacketListenerMixin and the client tick handle re-assertion.
    }
}
