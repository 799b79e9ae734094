package com.norribex.stickyslots.mixin;

import com.norribex.stickyslots.config.StickySlotConfig;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Hooks Inventory.setItem for locked hotbar slots of the local player.
 * The hook itself changes nothing.
 *
 * The actual restoration is done in StickySlotManager.onClientTick(), which runs
 * at the end of each client tick.
 */
@Mixin(Inventory.class)
public class InventoryMixin {

    /**
     * Runs after every setItem call. It narrows down to locked hotbar slots of the local player,
     * then returns without acting.
     */
    @Inject(method = "setItem", at = @At("TAIL"))
    private void stickyslots$onSetItem(int slot, ItemStack stack, CallbackInfo ci) {
        if (slot < 0 || slot > 8) return;

        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null) return;

        Inventory self = (Inventory)(Object) this;
        // Reference comparison, so other Inventory instances pass through.
        if (self != mc.player.getInventory()) return;

        StickySlotConfig config = StickySlotConfig.get();
        if (!config.isLocked(slot)) return;

        // Restoration is deferred to the END_CLIENT_TICK handler registered in StickySlots.java
    }
}
