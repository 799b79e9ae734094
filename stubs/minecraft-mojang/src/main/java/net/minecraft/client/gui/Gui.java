// Stand-in for Minecraft's hud: the overlay message is printed as a line.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

public class Gui {

    public void setOverlayMessage(Component message, boolean tinted) {
        System.out.println(message.getString().replaceAll("§.", ""));
    }
}
