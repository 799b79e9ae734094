// Stand-in for Minecraft's Registries: field_41178 holds a few vanilla items.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

public class class_7923 {

    public static final class_7923 field_41178 = new class_7923();

    private final Map<class_2960, class_1792> items = new HashMap<>();
    private final Map<class_1792, class_2960> ids = new HashMap<>();

    private class_7923() {
        for (String name : "Air,Stone,Dirt,Torch,Bread,Diamond,Iron Ingot,Diamond Pickaxe,Diamond Sword".split(",")) {
            class_2960 id = class_2960.method_60654(name.toLowerCase().replace(' ', '_'));
            items.put(id, new class_1792(name));
            ids.put(items.get(id), id);
        }
    }

    public Optional<class_1792> method_17966(class_2960 id) {
        return Optional.ofNullable(items.get(id));
    }

    /**
     * Null for an unlisted item; Minecraft's defaulted item registry gives air's id.
     */
    public class_2960 method_10221(class_1792 item) {
        return ids.get(item);
    }
}
