// Stand-in for Minecraft's start: the client, its mods, then the commands typed on standard input.
package net.minecraft.client.main;

import java.util.Objects;
import java.util.Scanner;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.*;

public class Main {

    public static void main(String[] args) throws Exception {
        class_310 client = class_310.method_1551();
        class_1661 inventory = client.field_1724.method_31548();
        class_634 network = new class_634();
        FabricLoader.getInstance().startClientMods();

        int heldKey = -1;
        for (Scanner in = new Scanner(System.in); in.hasNextLine(); ) {
            // The appended 1 defaults give's count and tick's repeat to 1.
            String[] words = (in.nextLine() + " 1").trim().split("\\s+");
            try {
                switch (words[0]) {
                    // give arrives as a slot update packet, like a server's, so code hooked into
                    // class_634 sees it.
                    case "give" -> network.method_11109(new class_2653(Integer.parseInt(words[1]), new class_1799(
                        class_7923.field_41178.method_17966(class_2960.method_60654(words[2]))
                            .orElseThrow(() -> new IllegalArgumentException("Unknown item " + words[2])),
                        Integer.parseInt(words[3]))));
                    case "move" -> {
                        int from = Integer.parseInt(words[1]), to = Integer.parseInt(words[2]);
                        class_1799 moved = inventory.method_5438(from);
                        inventory.method_5447(from, inventory.method_5438(to));
                        inventory.method_5447(to, moved);
                    }
                    case "select" -> inventory.selectedSlot = Objects.checkIndex(Integer.parseInt(words[1]), 9);
                    case "press" -> class_304.setKeyPressed(heldKey = Character.toUpperCase(words[1].charAt(0)), true);
                    case "tick" -> {
                        for (int i = Integer.parseInt(words[1]); i > 0; i--) {
                            ClientTickEvents.END_CLIENT_TICK.forEach(handler -> handler.onEndTick(client));
                        }
                        // Releases the key after each tick command; Minecraft instead follows GLFW
                        // key events.
                        class_304.setKeyPressed(heldKey, false);
                    }
                    case "inv" -> {
                        for (int i = 0; i < 36; i++) {
                            if (!inventory.method_5438(i).method_7960()) System.out.println(i + ": " + inventory.method_5438(i));
                        }
                        System.out.println("selected " + inventory.method_67532());
                    }
                    default -> System.out.println("Unknown command " + words[0]);
                }
            } catch (RuntimeException e) {
                System.out.println("Error: " + e.getMessage());
            }
        }
    }
}
