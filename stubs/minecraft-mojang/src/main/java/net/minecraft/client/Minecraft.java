// Stand-in for Minecraft's client, with a real GLFW window.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.gui.Gui;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.player.Inventory;

import org.lwjgl.glfw.GLFW;

public class Minecraft {

    private static Minecraft instance;

    public LocalPlayer player = new LocalPlayer(new Inventory());
    public Object level = new Object();
    public Object screen;
    public final Gui gui = new Gui();
    private final Window window;

    public Minecraft() {
        GLFW.glfwInitHint(GLFW.GLFW_PLATFORM, GLFW.GLFW_PLATFORM_X11);
        if (!GLFW.glfwInit()) throw new IllegalStateException("GLFW could not start: no X display?");
        GLFW.glfwWindowHint(GLFW.GLFW_CLIENT_API, GLFW.GLFW_NO_API);
        window = new Window(GLFW.glfwCreateWindow(320, 240, "Minecraft", 0, 0));
        GLFW.glfwShowWindow(window.handle());
        // Takes in the showing and the focus, as the first frame does; a key pressed before then is missed.
        GLFW.glfwPollEvents();
        instance = this;
    }

    public static Minecraft getInstance() {
        return instance;
    }

    public Window getWindow() {
        return window;
    }
}
