// Stand-in for the game's ClientWorld: only its dimension key.
package net.minecraft;

public record class_638(class_5321 method_27983) {
}
