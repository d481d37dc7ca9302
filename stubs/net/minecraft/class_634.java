// Stand-in for the game's ClientPlayNetworkHandler, only passed to event listeners.
package net.minecraft;

public class class_634 {
}
