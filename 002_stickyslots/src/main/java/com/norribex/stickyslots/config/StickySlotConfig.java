/*
 * Holds the slot-to-item-ID locks in one lazily created instance and mirrors them to
 * stickyslots.json in the Fabric config directory. The file is read once, on the first get(), and
 * rewritten in full after every lock or unlock.
 */
package com.norribex.stickyslots.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Type;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import net.fabricmc.loader.api.FabricLoader;

public class StickySlotConfig {

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Path CONFIG_PATH = FabricLoader.getInstance()
        .getConfigDir().resolve("stickyslots.json");

    /** Map of slot index (0–8) → item registry ID, e.g. "minecraft:diamond_pickaxe" */
    private Map<Integer, String> lockedSlots = new HashMap<>();

    private static StickySlotConfig instance;

    public static StickySlotConfig get() {
        if (instance == null) instance = load();
        return instance;
    }

    public String getLockedItem(int slot) {
        // Null for an unlocked slot, which resolveItem maps to AIR.
        return lockedSlots.get(slot);
    }

    public void lockSlot(int slot, String itemId) {
        // Replaces any earlier lock on the same slot.
        lockedSlots.put(slot, itemId);
        save();
    }

    public void unlockSlot(int slot) {
        lockedSlots.remove(slot);
        save();
    }

    public boolean isLocked(int slot) {
        return lockedSlots.containsKey(slot);
    }

    public Map<Integer, String> getAllLocks() {
        // A copy, so the tick loop walks a snapshot even if a lock changes during it.
        return new HashMap<>(lockedSlots);
    }

    private static StickySlotConfig load() {
        StickySlotConfig cfg = new StickySlotConfig();
        if (Files.exists(CONFIG_PATH)) {
            try (Reader r = Files.newBufferedReader(CONFIG_PATH)) {
                Type type = new TypeToken<Map<Integer, String>>() {}.getType();
                // The TypeToken makes Gson turn the JSON object keys back into Integers. An empty
                // file gives null, which keeps the empty map. A missing, unreadable or malformed
                // file leaves it empty too.
                Map<Integer, String> data = GSON.fromJson(r, type);
                if (data != null) cfg.lockedSlots = data;
            } catch (IOException | RuntimeException ignored) {}
        }
        return cfg;
    }

    private void save() {
        try (Writer w = Files.newBufferedWriter(CONFIG_PATH)) {
            // Gson writes the Integer keys as JSON strings, e.g. {"0":
            // "minecraft:diamond_pickaxe"}; a failed write is dropped and the lock then holds only
            // in memory.
            GSON.toJson(lockedSlots, w);
        } catch (IOException ignored) {}
    }
}
