// Stand-in for the game's RenderTickCounter, only passed to event listeners.
package net.minecraft;

public class class_9779 {
}
