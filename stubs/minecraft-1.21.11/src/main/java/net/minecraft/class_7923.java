// Stand-in for Minecraft's Registries: the item registry, holding a few vanilla items.
package net.minecraft;

public class class_7923 {

    public static final class_2378<class_1792> field_41178 = new class_2378<>();

    static {
        for (String path : "air stone dirt torch bread diamond iron_ingot diamond_pickaxe diamond_sword".split(" ")) {
            StringBuilder name = new StringBuilder();
            for (String word : path.split("_")) name.append(' ').append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
            field_41178.add(class_2960.method_60654(path), new class_1792(name.substring(1)));
        }
    }
}
