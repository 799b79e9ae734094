// Stand-in for Minecraft's Items: air, the empty item.
package net.minecraft;

public class class_1802 {

    public static final class_1792 field_8162 = class_7923.field_41178.method_17966(class_2960.method_60654("air")).get();
}
