// Stand-in for the game's Identifier: a namespace and a path, "minecraft" when no namespace is given.
package net.minecraft;

public record class_2960(String namespace, String path) {
    public static class_2960 method_60654(String id) {
        int colon = id.indexOf(':');
        class_2960 result = colon < 0 ? new class_2960("minecraft", id) : new class_2960(id.substring(0, colon), id.substring(colon + 1));
        if (!result.namespace.matches("[a-z0-9_.-]+") || !result.path.matches("[a-z0-9_./-]+")) {
            throw new IllegalArgumentException("Non [a-z0-9/._-] character in identifier: " + id);
        }
        return result;
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
