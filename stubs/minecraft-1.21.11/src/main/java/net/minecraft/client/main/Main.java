// Stand-in for Minecraft's client start: makes the client with a player in a world, has Fabric
// start the mods, then runs the commands typed on standard input until it ends.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1661;
import net.minecraft.class_1799;
import net.minecraft.class_2653;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_634;
import net.minecraft.class_7923;

public class Main {

    public static void main(String[] args) throws Exception {
        class_310 client = class_310.method_1551();
        class_1661 inventory = client.field_1724.method_31548();
        class_634 network = new class_634();
        FabricLoader.getInstance().startClientMods();

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        int heldKey = -1;
        for (String line; (line = in.readLine()) != null; ) {
            String[] words = line.trim().split("\\s+");
            try {
                switch (words[0]) {
                    case "give" -> network.method_11109(new class_2653(Integer.parseInt(words[1]), new class_1799(
                        class_7923.field_41178.method_17966(class_2960.method_60654(words[2]))
                            .orElseThrow(() -> new IllegalArgumentException("Unknown item " + words[2])),
                        words.length > 3 ? Integer.parseInt(words[3]) : 1)));
                    case "move" -> {
                        int from = Integer.parseInt(words[1]), to = Integer.parseInt(words[2]);
                        class_1799 moved = inventory.method_5438(from);
                        inventory.method_5447(from, inventory.method_5438(to));
                        inventory.method_5447(to, moved);
                    }
                    case "select" -> inventory.selectedSlot = java.util.Objects.checkIndex(Integer.parseInt(words[1]), 9);
                    case "press" -> class_304.setKeyPressed(heldKey = Character.toUpperCase(words[1].charAt(0)), true);
                    case "tick" -> {
                        for (int i = words.length > 1 ? Integer.parseInt(words[1]) : 1; i > 0; i--) {
                            ClientTickEvents.END_CLIENT_TICK.handlers().forEach(handler -> handler.onEndTick(client));
                        }
                        class_304.setKeyPressed(heldKey, false);
                    }
                    case "inv" -> {
                        for (int i = 0; i < 36; i++) {
                            if (!inventory.method_5438(i).method_7960()) System.out.println(i + ": " + inventory.method_5438(i));
                        }
                        System.out.println("selected " + inventory.method_67532());
                    }
                    default -> System.out.println("Commands: give SLOT ITEM_ID [COUNT], move FROM TO, select SLOT, press KEY, tick [N], inv");
                }
            } catch (RuntimeException e) {
                System.out.println("Error: " + e.getMessage());
            }
        }
    }
}
