// Stand-in for the game's DrawContext: a plain recorder that shows what is drawn, with the matrix applied.
package net.minecraft;

import org.joml.Matrix3x2fStack;
import org.joml.Vector2f;

public class class_332 {
    private final Matrix3x2fStack matrices = new Matrix3x2fStack(16);

    public Matrix3x2fStack method_51448() {
        return matrices;
    }

    public void method_51427(class_1799 stack, int x, int y) {
        record("item " + stack, x, y);
    }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        record(String.format("fill %dx%d colour %08X", x2 - x1, y2 - y1, color), x1, y1);
    }

    public void method_27535(class_327 textRenderer, class_2561 text, int x, int y, int color) {
        // Passes toString, so a coloured text is recorded with its colour name first; the game
        // draws the text itself in that colour.
        method_25303(textRenderer, text.toString(), x, y, color);
    }

    public void method_25303(class_327 textRenderer, String text, int x, int y, int color) {
        record("text \"" + text + "\"", x, y);
    }

    private void record(String what, int x, int y) {
        Vector2f at = matrices.transformPosition(x, y, new Vector2f());
        long degrees = Math.round(Math.toDegrees(Math.atan2(matrices.m01, matrices.m00)));
        class_310.method_1551().show(String.format("[draw] %s at %.1f %.1f", what, at.x, at.y) + (degrees != 0 ? " rotated " + degrees + "°" : ""));
    }
}
