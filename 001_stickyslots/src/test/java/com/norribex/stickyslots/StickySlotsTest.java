package com.norribex.stickyslots;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.impl.MixinAgent;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Each run is the client stand-in started in a new JVM, as the README starts it, with typed commands. */
class StickySlotsTest {

    static final String[] LOCK_DIAMOND_IN_SLOT_1 = {"give 0 minecraft:diamond", "press L", "tick"};

    @TempDir
    Path dir;

    String run(String... commands) throws Exception {
        String agent = Path.of(MixinAgent.class.getProtectionDomain().getCodeSource().getLocation().toURI()).toString();
        Process client = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
            "-javaagent:" + agent, "-cp", System.getProperty("java.class.path"), "net.minecraft.client.main.Main")
            .directory(dir.toFile()).redirectErrorStream(true).start();
        try (OutputStream in = client.getOutputStream()) {
            in.write(String.join("\n", commands).getBytes());
        }
        String output = new String(client.getInputStream().readAllBytes());
        assertEquals(0, client.waitFor(), output);
        return output;
    }

    String run(String[] first, String... then) throws Exception {
        String[] commands = java.util.Arrays.copyOf(first, first.length + then.length);
        System.arraycopy(then, 0, commands, first.length, then.length);
        return run(commands);
    }

    static void assertShows(String output, String... lines) {
        for (String line : lines) assertTrue(output.contains(line + "\n"), "no line " + line + " in\n" + output);
    }

    String config() throws Exception {
        return Files.readString(dir.resolve("config/stickyslots.json")).replaceAll("\\s", "");
    }

    @Test
    void startFindsTheModRegistersTheKeyAndAppliesBothMixins() throws Exception {
        String output = run("inv");
        assertTrue(output.contains("StickySlots initialised (1.21.11 build)"), output);
        assertShows(output, "Key binding key.stickyslots.lock (key.category.stickyslots.stickyslots) on key 76",
            "Mixins applied to net/minecraft/class_1661", "Mixins applied to net/minecraft/class_634");
    }

    @Test
    void lockRecordsTheSelectedSlotsItemId() throws Exception {
        assertShows(run("give 2 minecraft:diamond_pickaxe", "select 2", "press L", "tick"),
            "[StickySlots] Slot 3 locked to Diamond Pickaxe.");
        assertEquals("{\"2\":\"minecraft:diamond_pickaxe\"}", config());
    }

    @Test
    void unlockOnALockedSlot() throws Exception {
        assertShows(run(LOCK_DIAMOND_IN_SLOT_1, "tick", "press L", "tick"), "[StickySlots] Slot 1 unlocked.");
        assertEquals("{}", config());
    }

    @Test
    void emptySlotIsRefusedAndAHeldKeyTogglesOnce() throws Exception {
        String output = run("press L", "tick 3", "tick", "give 0 minecraft:diamond", "press L", "tick 3");
        assertEquals(1, output.split("Hold an item to lock this slot.", -1).length - 1, output);
        assertEquals(1, output.split("Slot 1 locked to Diamond.", -1).length - 1, output);
        assertFalse(output.contains("unlocked"), output);
    }

    @Test
    void tickRestoresFromTheLowestIndex() throws Exception {
        String output = run(LOCK_DIAMOND_IN_SLOT_1, "give 20 minecraft:diamond 20", "give 5 minecraft:diamond 5",
            "move 0 9", "inv", "tick", "inv");
        String afterMove = output.substring(output.indexOf("9: 1 minecraft:diamond"));
        assertFalse(afterMove.startsWith("0:"), output);
        assertShows(afterMove, "[StickySlots] Restored Diamond to slot 1", "0: 5 minecraft:diamond", "9: 1 minecraft:diamond");
    }

    @Test
    void goneItemsAndUnknownOrMalformedLocksAreLeftAndKept() throws Exception {
        Files.createDirectories(dir.resolve("config"));
        Files.writeString(dir.resolve("config/stickyslots.json"),
            "{\"0\":\"minecraft:no_such_item\",\"1\":\"Bad Id!\",\"2\":\"minecraft:diamond\",\"3\":\"minecraft:stone\"}");
        String output = run("give 3 minecraft:dirt", "give 7 minecraft:diamond", "tick", "give 4 minecraft:bread", "select 4",
            "press L", "tick", "inv");
        assertShows(output, "[StickySlots] Restored Diamond to slot 3", "2: 1 minecraft:diamond", "3: 1 minecraft:dirt");
        assertEquals("{\"0\":\"minecraft:no_such_item\",\"1\":\"BadId!\",\"2\":\"minecraft:diamond\",\"3\":\"minecraft:stone\","
            + "\"4\":\"minecraft:bread\"}", config());
    }

    @Test
    void serverSlotUpdateRestoresWithoutATick() throws Exception {
        assertShows(run(LOCK_DIAMOND_IN_SLOT_1, "move 0 5", "give 1 minecraft:stone", "inv"),
            "[StickySlots] Restored Diamond to slot 1", "0: 1 minecraft:diamond");
    }

    @Test
    void locksOutliveARestartFromAnEmptyFile() throws Exception {
        Files.createDirectories(dir.resolve("config"));
        Files.writeString(dir.resolve("config/stickyslots.json"), "");
        run(LOCK_DIAMOND_IN_SLOT_1);
        assertShows(run("give 4 minecraft:diamond", "inv"), "[StickySlots] Restored Diamond to slot 1");
    }
}
