// Stand-in for the game's IntegratedServer: the single-player world's server.
package net.minecraft;

public class class_1132 {
    private final String levelName;

    public class_1132(String levelName) {
        this.levelName = levelName;
    }

    public class_5219 method_27728() {
        return () -> levelName;
    }
}
