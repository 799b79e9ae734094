// Stand-in for Minecraft's hud: the overlay message is printed as a line.
package net.minecraft;

public class class_329 {

    public void method_1758(class_2561 message, boolean tinted) {
        System.out.println(message.getString().replaceAll("§.", ""));
    }
}
