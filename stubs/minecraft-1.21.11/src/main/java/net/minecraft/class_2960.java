// Stand-in for Minecraft's Identifier.
package net.minecraft;

public record class_2960(String namespace, String path) {

    public static class_2960 method_60654(String id) {
        String[] parts = id.contains(":") ? id.split(":", 2) : new String[] {"minecraft", id};
        // Throws IllegalArgumentException here, unlike Minecraft, which throws
        // InvalidIdentifierException.
        if (!(parts[0] + ":" + parts[1]).matches("[a-z0-9_.-]*:[a-z0-9_./-]*")) throw new IllegalArgumentException("Bad identifier " + id);
        return new class_2960(parts[0], parts[1]);
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
