// Stand-in for Minecraft's Identifier: namespace:path, the namespace "minecraft" when none is given.
package net.minecraft;

public record class_2960(String namespace, String path) {
    /** Parses an identifier; throws class_151 when a part holds a character Minecraft does not allow. */
    public static class_2960 method_60654(String id) {
        int colon = id.indexOf(':');
        String namespace = colon < 0 ? "minecraft" : id.substring(0, colon);
        String path = id.substring(colon + 1);
        if (!namespace.matches("[a-z0-9_.-]+") || !path.matches("[a-z0-9_./-]+")) {
            throw new class_151("Non [a-z0-9_.-] character in identifier: " + id);
        }
        return new class_2960(namespace, path);
    }

    /** The namespace. */
    public String method_12836() {
        return namespace;
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
