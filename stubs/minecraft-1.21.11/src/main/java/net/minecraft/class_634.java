// Stand-in for Minecraft's ClientPlayNetworkHandler.
package net.minecraft;

public class class_634 {

    public void method_11109(class_2653 packet) {
        // The slot is taken as an inventory index; Minecraft resolves it through a screen handler.
        class_310.method_1551().field_1724.method_31548().method_5447(packet.slot(), packet.stack());
    }
}
