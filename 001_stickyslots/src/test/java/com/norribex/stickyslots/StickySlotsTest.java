/*
 * Runs the slot-locking mod end to end. Each run call starts a new client JVM with MixinAgent's
 * jar as its java agent, feeds it a whole command script, and checks its exit status and output.
 * Each test has its own temporary working directory, so config/stickyslots.json is absent unless
 * the test writes it first.
 */
package com.norribex.stickyslots;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.impl.MixinAgent;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StickySlotsTest {

    /**
     * Messages count slots from 1, so this diamond in slot 0 is locked as Slot 1.
     */
    static final String LOCK_DIAMOND_IN_SLOT_1 = "give 0 minecraft:diamond\npress L\ntick\n";

    @TempDir
    Path dir;

    String run(String commands, String expected) throws Exception {
        String agent = Path.of(MixinAgent.class.getProtectionDomain().getCodeSource().getLocation().toURI()).toString();
        Process client = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
            "-javaagent:" + agent, "-cp", System.getProperty("java.class.path"), "net.minecraft.client.main.Main")
            .directory(dir.toFile()).redirectErrorStream(true).start();
        // Closing standard input ends Main's command loop, which lets the process exit.
        client.outputWriter().append(commands).close();
        String output = new String(client.getInputStream().readAllBytes());
        // The added newline makes expected match only up to a line end.
        assertTrue(client.waitFor() == 0 && output.contains(expected + "\n"), output);
        return output;
    }

    Path config() throws Exception {
        return Files.createDirectories(dir.resolve("config")).resolve("stickyslots.json");
    }

    String saved() throws Exception {
        // Strips all whitespace, even inside strings, so the lock "Bad Id!" reads back as
        // "BadId!".
        return Files.readString(config()).replaceAll("\\s", "");
    }

    @Test
    void startFindsTheModRegistersTheKeyAndAppliesBothMixins() throws Exception {
        // 76 is 'L', the code that press L sends.
        String output = run("", "Key binding key.stickyslots.lock (key.category.stickyslots.stickyslots) on key 76");
        assertTrue(output.contains("applied to net/minecraft/class_1661\nMixins applied to net/minecraft/class_634\n")
            && output.contains("StickySlots initialised (1.21.11 build)"), output);
    }

    @Test
    void lockRecordsTheSelectedSlotsItemId() throws Exception {
        run("give 2 minecraft:diamond_pickaxe\nselect 2\npress L\ntick", "Slot 3 locked to Diamond Pickaxe.");
        assertEquals("{\"2\":\"minecraft:diamond_pickaxe\"}", saved());
    }

    @Test
    void unlockOnALockedSlot() throws Exception {
        run(LOCK_DIAMOND_IN_SLOT_1 + "tick\npress L\ntick", "Slot 1 unlocked.");
        assertEquals("{}", saved());
    }

    @Test
    void emptySlotIsRefusedAndAHeldKeyTogglesOnce() throws Exception {
        String output = run("press L\ntick 3\ntick\ngive 0 minecraft:diamond\npress L\ntick 3",
            "Hold an item to lock this slot.\n[StickySlots] Slot 1 locked to Diamond.");
        // Two messages give three pieces, so no key held over three ticks toggled twice.
        assertEquals(3, output.split("\\[StickySlots]").length, output);
    }

    @Test
    void tickRestoresFromTheLowestIndexNotLockedToItSkippingGoneItemsAndBadLocksButKeepingThem() throws Exception {
        Files.writeString(config(), "{\"0\":\"minecraft:no_such_item\",\"1\":\"Bad Id!\",\"2\":\"minecraft:stone\",\"3\":\"minecraft:diamond\","
            + "\"8\":\"minecraft:diamond\"}");
        // The give to slot 20 is a server update, so empty slot 8, locked to diamond, takes those
        // 20 at once. After move 3 9 empties slot 3, the tick refills it from slot 5, the lowest
        // diamond outside a diamond lock.
        run("give 2 minecraft:dirt\ngive 3 minecraft:diamond\ngive 20 minecraft:diamond 20\ngive 5 minecraft:diamond 5\nmove 3 9\n"
            + "inv\ntick\ninv\ngive 4 minecraft:bread\nselect 4\npress L\ntick", "8: 20 minecraft:diamond\n9: 1 minecraft:diamond\n"
            + "selected 0\n[StickySlots] Restored Diamond to slot 4\n2: 1 minecraft:dirt\n3: 5 minecraft:diamond");
        assertEquals("{\"0\":\"minecraft:no_such_item\",\"1\":\"BadId!\",\"2\":\"minecraft:stone\",\"3\":\"minecraft:diamond\","
            + "\"8\":\"minecraft:diamond\",\"4\":\"minecraft:bread\"}", saved());
    }

    @Test
    void serverSlotUpdateRestoresWithoutATick() throws Exception {
        // move sends no update, so slot 0 stays empty until the give to slot 1 triggers the
        // restore from slot 5.
        run(LOCK_DIAMOND_IN_SLOT_1 + "move 0 5\ngive 1 minecraft:stone\ninv", "Restored Diamond to slot 1\n0: 1 minecraft:diamond");
    }

    @Test
    void locksOutliveARestartFromAnEmptyOrBrokenFile() throws Exception {
        // Both an empty file and a cut-off "{" must load as no locks.
        for (String file : new String[] {"", "{"}) {
            Files.writeString(config(), file);
            run(LOCK_DIAMOND_IN_SLOT_1, "Slot 1 locked to Diamond.");
            // A new process, so this restore shows the lock was read back from the file.
            run("give 4 minecraft:diamond", "Restored Diamond to slot 1");
        }
    }
}
