/*
 * Keeps one client running per test and talks to it in step. type sends commands plus inv and
 * reads up to the selected line that closes inv, while pressL holds the real L key with xdotool so
 * it reaches the client's window through GLFW. stop runs after each test, closing standard input
 * and requiring exit status 0. locksOutliveARestart also calls stop itself before starting a
 * second client in the same directory.
 */
package com.norribex.stickyslots;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.impl.MixinAgent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StickySlotsTest {

    @TempDir
    Path dir;

    Process client;
    BufferedReader out;

    String start() throws Exception {
        String agent = Path.of(MixinAgent.class.getProtectionDomain().getCodeSource().getLocation().toURI()).toString();
        client = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
            "-javaagent:" + agent, "-cp", System.getProperty("java.class.path"), "net.minecraft.client.main.Main")
            .directory(dir.toFile()).redirectErrorStream(true).start();
        out = client.inputReader();
        // An empty line reaches Main as the unknown command 1, so start's output also carries that
        // message.
        return type("");
    }

    @AfterEach
    void stop() throws Exception {
        client.outputWriter().close();
        assertEquals(0, client.waitFor());
    }

    /** Types the commands and inv, and returns what the client printed up to the end of inv. */
    String type(String commands) throws Exception {
        client.outputWriter().append(commands).append("\ninv\n").flush();
        String output = "";
        // If the client exits first, readLine gives null and startsWith throws, failing the test
        // instead of blocking.
        for (String line; !(line = out.readLine()).startsWith("selected "); ) output += line + "\n";
        return output;
    }

    /** Holds L down through the ticks, then lets it up for one. */
    String pressL(String ticks) throws Exception {
        // keydown goes to the focused window, the client's, and the sleep lets the event arrive
        // before the ticks poll GLFW.
        new ProcessBuilder("xdotool", "keydown", "l", "sleep", "0.2").start().waitFor();
        String output = type("tick " + ticks);
        new ProcessBuilder("xdotool", "keyup", "l", "sleep", "0.2").start().waitFor();
        // One more tick polls the key release, so the next pressL starts from an up key.
        return output + type("tick");
    }

    String saved() throws Exception {
        // Strips all whitespace, inside strings too.
        return Files.readString(dir.resolve("config/stickyslots.json")).replaceAll("\\s", "");
    }

    @Test
    void startFindsTheModAndAppliesTheMixin() throws Exception {
        String output = start();
        assertTrue(output.contains("Mixins applied to net/minecraft/world/entity/player/Inventory\n")
            && output.contains("StickySlots initialised"), output);
    }

    @Test
    void lockRecordsTheSelectedSlotsItemId() throws Exception {
        start();
        type("give 2 minecraft:diamond_pickaxe\nselect 2");
        assertTrue(pressL("1").contains("Slot 3 locked to Diamond Pickaxe.\n"));
        assertEquals("{\"2\":\"minecraft:diamond_pickaxe\"}", saved());
    }

    @Test
    void unlockOnALockedSlot() throws Exception {
        start();
        type("give 0 minecraft:diamond");
        pressL("1");
        assertTrue(pressL("1").contains("Slot 1 unlocked.\n"));
        assertEquals("{}", saved());
    }

    @Test
    void emptySlotIsRefusedAndAHeldKeyTogglesOnceButNotUnderAScreen() throws Exception {
        start();
        // Refused on the empty slot, locked once over three held ticks, then ignored while a
        // screen is open: two messages, three pieces.
        String output = pressL("3") + type("give 0 minecraft:diamond") + pressL("3") + type("screen") + pressL("1");
        assertTrue(output.startsWith("[StickySlots] Hold an item to lock this slot.\n0: 1 minecraft:diamond\n"
            + "[StickySlots] Slot 1 locked to Diamond.\n"), output);
        assertEquals(3, output.split("\\[StickySlots]").length, output);
    }

    @Test
    void tickRestoresFromTheLowestIndexNotLockedToItAndSkipsUnknownAndGoneItems() throws Exception {
        Files.createDirectories(dir.resolve("config"));
        // give writes the inventory directly, so both refills happen on the tick, in slot order:
        // slot 3 takes slot 5's five diamonds, then slot 4 takes the twenty in slot 20, since slot
        // 5 is now empty.
        Files.writeString(dir.resolve("config/stickyslots.json"), "{\"1\":\"minecraft:no_such_item\",\"2\":\"minecraft:stone\",\"3\":\"minecraft:diamond\",\"4\":\"minecraft:diamond\"}");
        start();
        assertTrue(type("give 2 minecraft:dirt\ngive 20 minecraft:diamond 20\ngive 5 minecraft:diamond 5\ntick").endsWith(
            "Restored Diamond to slot 5\n2: 1 minecraft:dirt\n3: 5 minecraft:diamond\n4: 20 minecraft:diamond\n"));
    }

    @Test
    void locksOutliveARestart() throws Exception {
        start();
        type("give 0 minecraft:diamond");
        pressL("1");
        stop();
        start();
        // The second client reads the saved lock, so slot 0 is refilled from slot 4.
        assertTrue(type("give 4 minecraft:diamond\ntick").contains("Restored Diamond to slot 1\n"));
    }
}
