// Stand-in for Minecraft's client (MinecraftClient): one player in one world, and the hud.
package net.minecraft;

public class class_310 {

    private static final class_310 INSTANCE = new class_310();

    public class_746 field_1724 = new class_746();
    public class_638 field_1687 = new class_638();
    public final class_329 field_1705 = new class_329();

    public static class_310 method_1551() {
        return INSTANCE;
    }
}
