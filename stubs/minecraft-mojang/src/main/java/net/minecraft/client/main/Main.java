// Stand-in for Minecraft's start: the client, its mods, then the commands typed on standard input.
package net.minecraft.client.main;

import java.util.Objects;
import java.util.Scanner;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.*;

import org.lwjgl.glfw.GLFW;

public class Main {

    public static void main(String[] args) throws Exception {
        Minecraft client = new Minecraft();
        Inventory inventory = client.player.getInventory();
        FabricLoader.getInstance().startClientMods();

        for (Scanner in = new Scanner(System.in); in.hasNextLine(); ) {
            // The appended 1 defaults give's count and tick's repeat to 1.
            String[] words = (in.nextLine() + " 1").trim().split("\\s+");
            try {
                switch (words[0]) {
                    case "give" -> {
                        Item item = null;
                        for (Item each : BuiltInRegistries.ITEM) if (BuiltInRegistries.ITEM.getKey(each).toString().equals(words[2])) item = each;
                        if (item == null) throw new IllegalArgumentException("Unknown item " + words[2]);
                        inventory.setItem(Integer.parseInt(words[1]), new ItemStack(item, Integer.parseInt(words[3])));
                    }
                    case "move" -> {
                        int from = Integer.parseInt(words[1]), to = Integer.parseInt(words[2]);
                        ItemStack moved = inventory.getItem(from);
                        inventory.setItem(from, inventory.getItem(to));
                        inventory.setItem(to, moved);
                    }
                    case "select" -> inventory.selected = Objects.checkIndex(Integer.parseInt(words[1]), 9);
                    // A plain Object marks an open screen; a second screen command clears it.
                    case "screen" -> client.screen = client.screen == null ? new Object() : null;
                    case "tick" -> {
                        for (int i = Integer.parseInt(words[1]); i > 0; i--) {
                            // Polls GLFW before each tick, as Minecraft does each frame, so the
                            // window's key state is current for the handlers.
                            GLFW.glfwPollEvents();
                            ClientTickEvents.END_CLIENT_TICK.forEach(handler -> handler.onEndTick(client));
                        }
                    }
                    case "inv" -> {
                        for (int i = 0; i < 36; i++) {
                            if (!inventory.getItem(i).isEmpty()) System.out.println(i + ": " + inventory.getItem(i));
                        }
                        System.out.println("selected " + inventory.getSelectedSlot());
                    }
                    default -> System.out.println("Unknown command " + words[0]);
                }
            } catch (RuntimeException e) {
                System.out.println("Error: " + e.getMessage());
            }
        }
    }
}
