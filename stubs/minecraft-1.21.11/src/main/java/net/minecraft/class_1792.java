// Stand-in for Minecraft's Item: its English name.
package net.minecraft;

public record class_1792(String name) {

    public class_2561 method_7864(class_1799 stack) {
        return class_2561.method_43470(name);
    }
}
