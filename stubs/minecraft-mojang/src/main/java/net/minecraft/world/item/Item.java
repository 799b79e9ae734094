// Stand-in for Minecraft's Item: its English name.
package net.minecraft.world.item;

import net.minecraft.network.chat.Component;

public record Item(String name) {

    public Component getName(ItemStack stack) {
        return Component.literal(name);
    }
}
