// Stand-in for Minecraft's client (MinecraftClient).
package net.minecraft;

public class class_310 {

    private static final class_310 INSTANCE = new class_310();

    /**
     * Never null here; Minecraft's client player is null outside a world.
     */
    public class_746 field_1724 = new class_746(new class_1661());
    public Object field_1687 = new Object();
    public final class_329 field_1705 = new class_329();

    public static class_310 method_1551() {
        return INSTANCE;
    }
}
