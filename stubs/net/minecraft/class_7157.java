// Stand-in for the game's CommandRegistryAccess, only passed to event listeners.
package net.minecraft;

public class class_7157 {
}
