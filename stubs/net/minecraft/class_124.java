// Stand-in for the game's Formatting: the colours the mod uses.
package net.minecraft;

public enum class_124 {
    field_1065("gold"), field_1080("gray"), field_1063("dark gray"), field_1061("red"), field_1060("green"), field_1075("aqua"), field_1054("yellow");

    final String colour;

    class_124(String colour) {
        this.colour = colour;
    }
}
