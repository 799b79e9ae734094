// Stand-in for Minecraft's Items: air, the empty item, registered first.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;

public class Items {

    public static final Item AIR = BuiltInRegistries.ITEM.iterator().next();
}
