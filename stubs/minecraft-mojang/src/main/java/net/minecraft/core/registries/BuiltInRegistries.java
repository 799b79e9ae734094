// Stand-in for Minecraft's BuiltInRegistries: ITEM holds a few vanilla items.
package net.minecraft.core.registries;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.item.Item;

public class BuiltInRegistries implements Iterable<Item> {

    public static final BuiltInRegistries ITEM = new BuiltInRegistries();

    private final Map<Item, String> keys = new LinkedHashMap<>();

    private BuiltInRegistries() {
        for (String name : "Air,Stone,Dirt,Torch,Bread,Diamond,Iron Ingot,Diamond Pickaxe,Diamond Sword".split(",")) {
            keys.put(new Item(name), "minecraft:" + name.toLowerCase().replace(' ', '_'));
        }
    }

    /**
     * A String, null if unlisted; Minecraft returns an id object, air's when unregistered.
     */
    public String getKey(Item item) {
        return keys.get(item);
    }

    @Override
    public Iterator<Item> iterator() {
        return keys.keySet().iterator();
    }
}
