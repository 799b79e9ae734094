// Stand-in for Minecraft's Registry: values by identifier and back.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

public class class_2378<T> {

    private final Map<class_2960, T> values = new HashMap<>();
    private final Map<T, class_2960> ids = new HashMap<>();

    void add(class_2960 id, T value) {
        values.put(id, value);
        ids.put(value, id);
    }

    public Optional<T> method_17966(class_2960 id) {
        return Optional.ofNullable(values.get(id));
    }

    public class_2960 method_10221(T value) {
        return ids.get(value);
    }
}
