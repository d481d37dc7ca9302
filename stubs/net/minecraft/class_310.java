// Stand-in for the game's MinecraftClient: the one client, holding the world and player that the typed actions make, and the lines shown to the player.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_310 {
    private static final class_310 INSTANCE = new class_310();
    public class_746 field_1724;
    public class_638 field_1687;
    public class_437 field_1755;
    public final class_636 field_1761 = new class_636();
    public final class_702 field_1713 = new class_702();
    public final class_327 field_1772 = new class_327();
    public class_642 serverEntry;
    public class_1132 server;
    public final List<String> shown = new ArrayList<>();

    public static class_310 method_1551() {
        return INSTANCE;
    }

    public class_642 method_1558() {
        return serverEntry;
    }

    public class_1132 method_1576() {
        return server;
    }

    public void show(String line) {
        shown.add(line);
    }
}
