// Stand-in for the game's TextRenderer: six pixels a character.
package net.minecraft;

public class class_327 {
    public int method_27525(class_2561 text) {
        return method_1727(text.getString());
    }

    public int method_1727(String text) {
        return text.length() * 6;
    }
}
