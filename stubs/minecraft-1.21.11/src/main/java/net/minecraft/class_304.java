// Stand-in for Minecraft's KeyBinding and its Category.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_304 {

    public static final List<class_304> REGISTERED = new ArrayList<>();

    private final String description;
    private final int code;
    private boolean pressed;

    /**
     * Ignores type, which Minecraft uses for the bound key, and registers nothing itself.
     */
    public class_304(String translationKey, class_3675.class_307 type, int code, class_11900 category) {
        this.description = translationKey + " (key.category." + category.id.toString().replace(':', '.') + ") on key " + code;
        this.code = code;
    }

    public boolean method_1434() {
        return pressed;
    }

    public static void setKeyPressed(int code, boolean pressed) {
        for (class_304 binding : REGISTERED) if (binding.code == code) binding.pressed = pressed;
    }

    @Override
    public String toString() {
        return description;
    }

    public record class_11900(class_2960 id) {

        public static class_11900 method_74698(class_2960 id) {
            return new class_11900(id);
        }
    }
}
